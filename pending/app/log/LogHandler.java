/*
 * Turns each append call into a LogRecord and adds it to a queue supplied by the caller, without
 * writing or formatting anything itself. The logger's name is read once at construction and
 * stamped on every record. Each of the state queries returns true.
 */
package app.log;

import java.util.Queue;

import logging.Appender;
import logging.Logger;

import nodes.Node;

public class LogHandler extends Appender {
	
	public Logger logger;
	public Queue queue;
	public String name;
	
	public LogHandler(Logger logger, Queue queue) {
		super();
		this.logger = logger;
		// The name is copied once here, so a later change to the logger's name would not reach new
		// records.
		this.name = this.logger.getName();
		this.queue = queue;
	}
	
	@Override
	public String getName() {
		return this.name;
	}
	
	@Override
	public boolean isEnabled() {
		return true;
	}
	
	@Override
	public boolean isStarted() {
		return true;
	}
	
	@Override
	public boolean isThreadSafe() {
		return true;
	}
	
	@Override
	public boolean isRecording() {
		return true;
	}
	
	@Override
	public boolean isRecordingDetails() {
		return true;
	}
	
	@Override
	public void append(LogSource source, Node detail, String message, Object[] args, Throwable throwable) {
		// Timestamp and thread name are taken here on the calling thread, so they show when and
		// where the log call happened, not when the queue is drained.
		LogRecord record = new LogRecord();
		record.setTimestamp(System.currentTimeMillis());
		record.setSource(source);
		record.setLogger(this.logger);
		record.setLoggerName(this.name);
		if (detail != null) {
			record.addDetail(detail);
		}
		record.setMessage(message);
		record.setThreadName(Thread.currentThread().getName());
		record.setArgs(args);
		record.setThrown(throwable);
		this.queue.add(record);
	}
	
}
