/*
 * Parses one line of XML-like text. The constructor counts leading indent units into indentLevel
 * and trims what is left. getTagName then pulls the tag name from the line and caches it. Whether
 * it looks for "<" or "</" depends on comparing startMode with openIndex, and when the line has no
 * space, the end marker depends on whether openIndex equals closeIndex.
 */
package app.adapter;

public class TagLine {
    public String cachedName;
    public boolean closed = false;
    public boolean isOpening = false;
    public String line;
    public int indentLevel;
    public int startMode;
    public int openIndex;
    public int closeIndex;

    public TagLine(int startMode, String line, String indent) {
        this.startMode = startMode;
        this.line = line;
        // Units of the given indent are removed first and four-space runs after that. For example,
        // indent "\t" and line "\t\t    <a>" give indentLevel 3 and line "<a>".
        while (this.line.startsWith(indent)) {
            indentLevel++;
            this.line = this.line.substring(indent.length());
        }
        while (this.line.startsWith("    ")) { // four-space indentation also counts as one level
            indentLevel++;
            this.line = this.line.substring(4);
        }
        this.line = this.line.trim();
        // Both indexes start at -1, so until they are changed they are equal and getTagName
        // compares startMode against -1.
        this.openIndex = -1;
        this.closeIndex = -1;
    }

    public String getTagName() {
        if (cachedName != null)
            return cachedName;
        String text = this.line;
        int startPos;
        // For example, with the default indexes and startMode -1, the line "<br/>" takes the name
        // after "<", has no space, ends at "/>" and gives "br".
        if (startMode != openIndex) {
            startPos = text.indexOf("</");
            if (startPos != -1)
                startPos += 2;
        } else {
            startPos = text.indexOf("<");
            if (startPos != -1)
                startPos++;
        }
        if (startPos == -1)
            return null;
        // The first space ends the name, so "<LinearLayout android:id=...>" gives "LinearLayout".
        int endPos = text.indexOf(" ");
        if (endPos == -1) {
            if (openIndex == closeIndex) {
                endPos = text.indexOf("/>");
            } else {
                endPos = text.indexOf(">");
            }
        }
        // The name is cached on the first call, so later changes to line, startMode or the indexes
        // do not change the result.
        if (endPos == -1)
            return this.cachedName = text.substring(startPos).trim();
        else
            return this.cachedName = text.substring(startPos, endPos).trim();
    }

}
