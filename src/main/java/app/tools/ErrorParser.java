/*
 * Turns raw error output into one "Source; Line; Message" string, trying a pattern with a line
 * number before one without.
 */
package app.tools;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ErrorParser {
	public static final ErrorParser instance = new ErrorParser();
	
	public static final Pattern locatedPattern = Pattern
		.compile("(.*?):(\\d+): (.*?): (.+)");
	public static final Pattern plainPattern = Pattern
		.compile("(.*?): (.*?): (.+)");
	
	// Formats the first non-empty line of an error output; an unmatched line is kept whole as the message
	public final String parse(String errorMsg) {
		for(String fline : errorMsg.split("\n")) {
			if(fline.isEmpty())
				continue;
			
			Matcher locatedm = locatedPattern.matcher(fline);
			Matcher plainm = plainPattern.matcher(fline);
			String source = "";
			String lineNum = "-1";
			String message = fline;
			// The located pattern is tried first because the plain one would also match "a.c:12:
			// error: bad", with source "a.c:12".
			if(locatedm.find()) {
				source = locatedm.group(1);
				lineNum = locatedm.group(2);
				message = locatedm.group(4);
			} else if(plainm.find()) {
				source = plainm.group(1);
				message = plainm.group(3);
			}
				
			return "Source: " + source + ";Line: " + lineNum
			+ ";Message: " + message;
		}
		// This is reached when the input is empty or every line is empty.
		return "Unknown error";
	}
}
