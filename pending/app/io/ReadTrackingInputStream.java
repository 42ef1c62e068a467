/*
 * Filter stream that reports each read to subclasses. beforeRead gets the requested length before
 * the underlying read, and onRead gets the count afterwards, including -1 at end of stream. Each
 * IOException from the wrapped stream passes through handleException, which rethrows by default;
 * an override that returns instead makes the method give a fallback value.
 */
package app.io;

import app.io2.IoUtils;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public abstract 
class ReadTrackingInputStream extends FilterInputStream {

	public 
	ReadTrackingInputStream(InputStream in) {
		super(in);
	}
	
	public abstract 
	void onRead(int len);
	
	public 
	void handleException(IOException e) throws IOException {
		throw e;
	}
	
	@Override
	public 
	void close() throws IOException {
		IoUtils.closeQuietlyHandled(this.in, (e) -> this.handleException((IOException) e));
	}
	
	@Override
	public synchronized 
	void mark(int readlimit) {
		this.in.mark(readlimit);
	}
	
	@Override
	public
	boolean markSupported() {
		return this.in.markSupported();
	}
	
	@Override
	public synchronized 
	void reset() throws IOException {
        try {
        	this.in.reset();
        } 
        catch (IOException e) {
        	this.handleException(e);
        }
	}
	
	public 
	void beforeRead(int length) {
		// empty
	}
	
	@Override
	public 
	long skip(long amount) throws IOException {
        try {
            return this.in.skip(amount);
        } 
        catch (IOException e) {
        	this.handleException(e);
            // Reached only when handleException returns; the call then reports nothing skipped.
            return 0L;
        }
	}
	
	@Override
	public 
	int available() throws IOException {
        try {
            return super.available();
        }
        catch (IOException e) {
        	this.handleException(e);
            return 0;
        }
	}
	
	@Override
	public 
	int read() throws IOException {
        // The result stays -1 if the underlying read threw, so a handleException that returns
        // makes the call look like end of stream.
        int result = -1;
        try {
            this.beforeRead(1);
            result = this.in.read();
            // A single-byte read is reported as 1, or -1 at end of stream, never as the byte's
            // value.
            this.onRead((result == -1) ? -1 : 1);
            return result;
        } 
        catch (IOException e) {
            this.handleException(e);
            return result;
        }

	}
	
	@Override
	public 
	int read(byte[] buffer) throws IOException {
        int result = -1;
        try {
            this.beforeRead(IoUtils.lengthOf(buffer));
            // Calls the wrapped stream directly rather than FilterInputStream's delegation to the
            // three-argument read, so the callbacks fire once per call.
            result = this.in.read(buffer);
            this.onRead(result);
            return result;
        } 
        catch (IOException e) {
        	this.handleException(e);
            return result;
        }
	}
	
	@Override
	public 
	int read(byte[] buffer, int offset, int length) throws IOException {
        int result = -1;
        try {
            this.beforeRead(length);
            result = this.in.read(buffer, offset, length);
            this.onRead(result);
            return result;
        } 
        catch (IOException e) {
        	this.handleException(e);
            return result;
        }
	}
}
