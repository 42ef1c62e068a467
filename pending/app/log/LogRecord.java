/*
 * Holds one log event as plain mutable fields, which the appender that creates it fills through
 * setters. Details are kept in a list that is created only when the first detail arrives.
 */
package app.log;

import java.util.ArrayList;
import java.util.List;

import logging.Logger;

import nodes.Node;

public class LogRecord implements LogEvent {
	
	public String loggerName;
	public long timestamp;
	public LogSource source;
	public String message;
	public Object[] args;
	public Throwable throwable;
	public String threadName;
	public Logger logger;
	/**
	 * Stays null until a non-null detail is added, so readers must handle null as well as a list.
	 */
	public List details;
	
	public LogSource getSource() {
		return this.source;
	}
	
	public void setLoggerName(String loggerName) {
		this.loggerName = loggerName;
	}
	
	public void setThrown(Throwable throwable) {
		this.throwable = throwable;
	}
	
	public void setMessage(String message) {
		this.message = message;
	}
	
	public void setArgs(Object[] args) {
		this.args = args;
	}
	
	/**
	 * Null is ignored. The first real detail creates a small list with capacity 2, and later
	 * details are appended in call order with duplicates kept.
	 */
	public void addDetail(Node detail) {
		if (detail == null) {
			return;
		} else {
			if (this.details == null) {
				this.details = new ArrayList(2);
			}
			
			this.details.add(detail);
		}
	}
	
	public Logger getLogger() {
		return this.logger;
	}
	
	public void setLogger(Logger logger) {
		this.logger = logger;
	}
	
	public void setSource(LogSource source) {
		this.source = source;
	}
	
	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}
	
	public void setThreadName(String threadName) {
		this.threadName = threadName;
	}
	
}
