package app.xml3;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

/**
 * XML Element
 */
public class XmlElement extends XmlNode
{
    /**
     * Keyed by qualified name with insertion order kept, so attributes are written in the order
     * they were first added.
     */
    public final LinkedHashMap attributes = new LinkedHashMap();
    /**
     * Holds only XmlElement children. The superclass child list holds every node (elements, text
     * nodes, comments); writeChildren, hasNonEmptyChildren and setDepth use this list, while
     * writeContent, renderContent and getElements use getChildren().
     */
    public final List children2 = new ArrayList();
    /**
     * Comments that writeNode writes before the element's opening tag.
     */
    public final List contents = new ArrayList();
    /**
     * Any entry here makes hasText true, which switches writeNode to inline output and makes
     * computeChildDepth return 0.
     */
    public final List textNodes = new ArrayList();

    /**
     * Created on the first addNamespace call and only filled on an element without a parent.
     */
    public Set namespaces;

    /**
     * Only the root's value is read, through getEffectiveIndentFactor; it starts at 0, so no
     * indentation is written until the root's factor is set.
     */
    public float indentFactor;
    /**
     * Scales the continuation indent of attributes in computeAttributeIndent.
     */
    public float defaultIndentFactor = 1.0f;

    public XmlElement parent;
    public String name;

    public String openTag;
    public String closeTag;
    public String endTagStart;
    public String emptyTagEnd;
    public int position;
    public int depth;

    /**
     * Instantiates a new XmlElement object.
     *
     * @param name The name to set for the new object.
     */
    public XmlElement( String name )
    {
        // this() sets the delimiters first, so openTag, closeTag, endTagStart and emptyTagEnd are
        // set before the name.
        this();
        setName( name );
    }


    /**
     * Constructs a new instance of XmlElement and initializes its tag delimiters.
     */
    public XmlElement()
    {
        initDelimiters();
    }


    @Override
    public void writeContent( Writer writer, boolean attributes ) throws IOException
    {
        // Plain form: writes "<" and "/>" directly instead of the delimiter fields, with no indent
        // and attributes separated by single spaces, e.g. "<item a="1"/>" for an element without
        // children.
        writer.write( "<" );
        writer.write( getName() );
        writeAttributes( writer, false );

        if ( !hasChildren() )
        {
            writer.write( "/>" );
        }
        else
        {
            writer.write( '>' );
            // Iterates the superclass child list, so text nodes and comments are written too, each
            // through its own writeContent.
            for ( XmlNode child : (List<XmlNode>) getChildren() )
            {
                child.writeContent( writer, attributes );
            }

            if ( hasChildren() )
            {
                writer.write( "</" );
                writer.write( getName() );
                writer.write( '>' );
            }
        }
    }


    public void addAllContents( Collection comments )
    {
        if ( comments == null )
        {
            return;
        }

        // Every element is cast to Comment; any other type throws ClassCastException. A null
        // collection is ignored.
        for ( Comment comment : (Collection<Comment>) comments )
        {
            addContent( comment );
        }
    }


    /**
     * Writes all child nodes to the specified writer on the same line, resetting the
     * depth of child elements to 0.
     *
     * @param writer The output stream to which the content of the children are written.
     */
    public final void writeContentInline( Writer writer ) throws IOException
    {
        for ( XmlNode child : (List<XmlNode>) getChildren() )
        {
            if ( child instanceof XmlElement )
            {
                // keeps child element content on the line (this modifies the child's depth)
                ((XmlElement) child).setDepth( 0 );
            }
            // Children are written with fullXML false, so their attributes stay on one line even
            // when the caller asked for breaks.
            child.writeNode( writer, false );
        }
    }


    /**
     * Writes the attributes of an element to a writer in the XML format.
     *
     * @param writer The output writer to which the attributes are written.
     * @param fullXML If true, every attribute after the first is put on its own indented line;
     *                if false, all attributes are separated by single spaces.
     *
     * @return A boolean value indicating whether any attributes were written to the writer.
     */
    public final boolean writeAttributes( Writer writer, boolean fullXML ) throws IOException
    {
        boolean result = false;
        // Continuation lines for the second and later attributes are indented by this width.
        int longestName = computeAttributeIndent();

        boolean useNewline = false;
        for ( XmlAttribute attr : (Collection<XmlAttribute>) getAttributeValues() )
        {
            if ( fullXML )
            {
                // writeLineBreak returns true whenever the indent is positive, so the first
                // attribute gets no break and each later one starts on a new line; with an indent
                // of 0 it always returns false and spaces are used.
                useNewline = writeLineBreak( writer, useNewline, longestName );
            }

            // The first attribute is always preceded by a space; later ones only when no line
            // break was just written.
            if ( result )
            {
                if ( !useNewline )
                {
                    writer.write( ' ' );
                }
            }
            else
            {
                writer.write( ' ' );
            }

            attr.writeTo( writer );
            result = true;
        }

        return result;
    }


    /**
     * Adds a XmlElement object to the list of child elements of this object.
     *
     * @param element The child element to be added to the list.
     * @param appendChildNode Indicates whether to also add the element to the general list of child nodes.
     */
    public final void addChildElement( XmlElement element, boolean appendChildNode )
    {
        if ( element == null )
        {
            return;
        }

        // Only the element itself is rejected here.
        if ( element == this )
        {
            // element cannot be a child of itself
            return;
        }

        // give the element a reference to this object as its parent
        element.setParent( this );

        // ... and set its appropriate nesting depth in the markup
        int depth2 = computeChildDepth();
        // The depth is fixed at the time of adding; later depth changes on this element reach the
        // child through setDepth. Elements added with appendChildNode false are written by
        // writeChildren but not by writeContent, writeContentInline or renderContent.
        element.setDepth( depth2 );

        // children2 is a DIFFERENT collection than this.children
        children2.add( element );

        // optionally, add element to the parent-class superset of all nodes
        if ( appendChildNode )
        {
            // add the element to the superset of child nodes
            super.addChild( element );
        }
    }


    /**
     * Renders the element as a string at the given indentation depth.
     *
     * @param indent The depth to set on the element before rendering.
     * @param enforceBreaks Whether to put attributes on separate lines.
     *
     * @return The rendered string of the element, including indentation and
     * the text content (if any).
     */
    @Override
    public String render( int indent, boolean enforceBreaks )
    {
        StringWriter writer = new StringWriter();
        // setDepth changes this subtree's depth permanently, not just for this call.
        setDepth( indent );

        try
        {
            // Any IOException is swallowed and the text written so far is returned.
            writeNode( writer, enforceBreaks );
            writer.flush();
            writer.close();
        }
        catch ( IOException e )
        {
        }

        return writer.toString();
    }


    /**
     * Writes the non-empty comments of the `contents` list to a writer and returns a boolean indicating whether anything was written.
     *
     * @param writer The Writer object used to write the contents of the list.
     *
     * @return A boolean value indicating whether any comment reported that it was written.
     */
    public boolean writeContents( Writer writer ) throws IOException
    {
        boolean result = false;

        if ( contents == null )
        {
            // safety mechanism
            return false;
        }

        // A newline separates two comments only when the earlier comment's writeNode returned
        // true; empty comments are skipped and affect nothing.
        boolean usedCRLF = false;
        for ( Comment c : (List<Comment>) contents )
        {
            if ( c.isEmpty() )
            {
                continue;
            }

            if ( usedCRLF )
            {
                writer.write( Xml.NEWLINE );
            }

            boolean endedWithCRLF = c.writeNode( writer, false );
            usedCRLF = endedWithCRLF;

            if ( endedWithCRLF )
            {
                // True if any comment returned true; writeNode then adds a newline before the
                // indent of the opening tag.
                result = true;
            }
        }

        return result;
    }


    /**
     * Write the indent of an {@link XmlElement} to the specified {@link Writer}.
     * The indent is calculated based on the depth of the {@link XmlElement}.
     *
     * @param writer The output stream to which the indent is written.
     *
     * @return `true`.
     */
    public boolean writeIndent( Writer writer ) throws IOException
    {
        // Always between 0 and 40 spaces, see getIndentWidth.
        int indent = getIndentWidth();

        int x = 0;
        while ( x < indent )
        {
            writer.write( ' ' );
            x++;
        }

        return true;
    }


    /**
     * Adds a comment to the list of contents.
     *
     * @param comment A Comment object that needs to be added to the list of comments
     *                associated with this element.
     */
    public void addContent( Comment comment )
    {
        // Also adds the comment to the superclass child list.
        appendContent( comment, true );
    }


    /**
     * Writes the non-empty child elements of the current element to the provided writer,
     * stopping once the writer's limit has been reached.
     *
     * @param writer The output stream where the XML content will be written.
     * @param fullXML Whether to put attributes on separate lines.
     *
     * @return A boolean value indicating whether any of the child elements was written.
     */
    public final boolean writeChildren( Writer writer, boolean fullXML ) throws IOException
    {
        boolean result = false;

        // Starts true so the first written child begins on a new line after the opening tag.
        boolean usedCRLF = true;

        for ( XmlElement child : (List<XmlElement>) children2 )
        {
            // Checked before every child; once reached, the remaining children are skipped,
            // including non-empty ones.
            if ( isWriteLimitReached( writer ) )
            {
                /*
                 * Skip the rest of the children because we've reached the
                 * child writing limit.
                 */
                break;
            }

            // Skipped children produce no newline.
            if ( child.isEmpty() )
            {
                /*
                 * Skip empty elements.
                 */
                continue;
            }

            if ( usedCRLF )
            {
                writer.write( Xml.NEWLINE );
            }

            boolean endedWithCRLF = child.writeNode( writer, fullXML );
            usedCRLF = endedWithCRLF;

            // True if any child's writeNode returned true.
            if ( !result && endedWithCRLF )
            {
                result = true;
            }
        }


        return result;
    }


    /**
     * Writes a line break and indentation to the specified writer if the indent is positive and the useNewline flag is set.
     *
     * @param writer the writer to write the line break
     * @param useNewline a flag indicating whether to use a newline or not
     * @param indent the number of spaces to indent the line
     *
     * @return true if the indent is positive, false otherwise
     */
    public final boolean writeLineBreak( Writer writer, boolean useNewline, int indent ) throws IOException
    {
        // A non-positive indent returns false, which makes writeAttributes fall back to single
        // spaces.
        if ( indent <= 0 )
        {
            return false;
        }

        if ( useNewline )
        {
            // Example: indent 6 writes Xml.NEWLINE followed by six spaces.
            writer.write( Xml.NEWLINE );
            int x = 0;
            while ( x < indent )
            {
                writer.write( ' ' );
                x++;
            }
        }

        return true;
    }


    /**
     * Adds a text node to the element. If the provided text is null or empty,
     * it is ignored. Otherwise, a new TextNode object is created with the provided
     * text and added as a child node.
     *
     * @param text The text node to be added to the element.
     */
    public final void addText( String text )
    {
        if ( text == null )
        {
            return;
        }

        // Empty text adds nothing, so hasText stays false and the element is written with its
        // child elements instead.
        if ( text.length() == 0 )
        {
            return;
        }

        addTextNode( new TextNode( text ) );
    }


    /**
     * Adds a text node to the list of children nodes of this object.
     *
     * @param textNode The `TextNode` object to be added as a child node to the current node.
     */
    public void addTextNode( TextNode textNode )
    {
        attachTextNode( textNode, true );
    }


    /**
     * Adds a text node to the collection of text nodes and optionally also to the collection of child nodes.
     *
     * @param addBoth A boolean value indicating whether to add the text node to both the textNodes and children collections.
     */
    public final void attachTextNode( TextNode textNode, boolean addBoth )
    {
        if ( textNode == null )
        {
            return;
        }

        // textNodes always receives the node; with addBoth false it makes hasText true but is
        // absent from the child list, so writeContentInline and renderContent don't output it.
        textNodes.add( textNode );

        if ( addBoth )
        {
            super.addChild( textNode );
        }
    }


    /**
     * Adds an XML attribute to the element, unless an attribute with the same name already exists.
     *
     * @param attribute XML attribute to add to the list of attributes.
     */
    public void addAttribute( XmlAttribute attribute )
    {
        if ( attribute == null )
        {
            return;
        }

        String name = attribute.getQualifiedName();
        if ( Xml.isNullOrEmpty( name ) )
        {
            return;
        }

        XmlAttribute existingAttribute = (XmlAttribute) attributes.get( name );
        // The first attribute for a name wins; a later one with the same name is dropped, not
        // merged. Use setAttribute or findAttribute(...).setValue to change a value.
        if ( existingAttribute != null )
        {
            // an attribute with this name already exists; exit
            return;
        }

        attributes.put( name, attribute );
        // The owner is set only when the attribute is actually stored.
        attribute.setOwner( this );
    }


    /**
     * Adds or updates a declaration attribute for every namespace registered on this
     * element, then does the same for the parent element.
     */
    public void resolveNamespaces()
    {
        if ( namespaces != null )
        {
            // addNamespace stores namespaces only on the root, so this loop normally does work
            // only there; a call on a child walks up to it.
            for ( XmlQName ns : (Set<XmlQName>) namespaces )
            {
                Namespace ns2 = ns.toAttribute();

                // Lookup is by the declaration's qualified name; a match gets its value replaced
                // rather than a second declaration added.
                XmlAttribute existingAttribute = findAttribute( ns2.getQualifiedName() );
                if ( existingAttribute != null )
                {
                    // if an attribute with this name exists, replace its value
                    existingAttribute.setValue( ns2.getValue() );
                }
                else
                {
                    addAttribute( ns2 );
                }
            }
        }

        // now, the parent resolves its own namespaces
        if ( parent != null )
        {
            parent.resolveNamespaces();
        }
    }


    /**
     * Appends a comment to the end of the contents list and sets this element as its parent.
     *
     * @param comment The Comment object to be added to the list of contents.
     * @param append Indicates whether the comment should also be added to the
     *               general list of child nodes.
     */
    public void appendContent( Comment comment, boolean append )
    {
        if ( comment == null )
        {
            return;
        }

        contents.add( comment );
        // Uses getIndentDepth, so a comment under a parent with text gets depth 0.
        comment.setDepth( getIndentDepth() );
        comment.setParent( this );

        if ( append )
        {
            // add comment to the superset of child nodes
            super.addChild( comment );
        }
    }


    /**
     * Adds a namespace to the root element of the tree this element belongs to.
     *
     * @param namespace XML namespace to be added to the current document.
     */
    public void addNamespace( XmlQName namespace )
    {
        if ( namespace == null )
        {
            return;
        }

        if ( parent != null )
        {
            /*
             * Namespaces are collected on the root element.
             */
            parent.addNamespace( namespace );
            return;
        }

        if ( namespaces == null )
        {
            namespaces = new HashSet();
        }
        // XmlQName equality uses the namespace only, so a second prefix for an already stored
        // namespace is not added and the first prefix stays.
        namespaces.add( namespace );
    }


    /**
     * Is used to format the XML element as a string.
     * The output is written through a writer limited to 500 units.
     *
     * @return The string representation of the XML element.
     */
    @Override
    public String toString()
    {
        StringWriter raw = new StringWriter();
        // Output goes through a TruncatingWriter with a limit of 500; the result is read from the
        // underlying StringWriter.
        Writer writer = new TruncatingWriter( raw, 500L );

        try
        {
            writeNode( writer, false );
        }
        catch ( IOException e )
        {
        }

        raw.flush();
        return raw.toString();
    }


    /**
     * Writes the XML node representation to a writer, including its comments,
     * children and text.
     *
     * @param writer The output destination for the XML node representation.
     * @param fullXML Whether to put attributes on separate lines.
     *
     * @return Whether the node was written to the writer or not.
     */
    @Override
    public boolean writeNode( Writer writer, boolean fullXML ) throws IOException
    {
        boolean result = false;

        // No name, attributes, comments or text means nothing is written and false is returned;
        // child elements alone do not make an element non-empty.
        if ( isEmpty() )
        {
            return false;
        }

        // Checked before anything is written, so an element past the limit adds only what
        // isWriteLimitReached writes.
        if ( isWriteLimitReached( writer ) )
        {
            return false;
        }

        // write any content placed before the tag
        boolean usedCRLF = writeContents( writer );
        // Set when any comment returned true.
        if ( usedCRLF )
        {
            writer.write( Xml.NEWLINE );
        }

        // we're writing at an indentation level (depth) so write spaces
        writeIndent( writer );

        // With the default delimiters this writes "<"; a null name is left out here.
        writer.write( openTag );

        String name = getName();
        if ( name != null )
        {
            writer.write( name );
        }

        writeAttributes( writer, fullXML );

        boolean hasText = hasText();
        // Text takes precedence: children2 is not written through writeChildren; the whole
        // superclass child list is written inline instead.
        if ( hasText )
        {
            writer.write( closeTag );
            writeContentInline( writer );
        }
        else
        {
            if ( hasNonEmptyChildren() )
            {
                writer.write( closeTag );
                writeChildren( writer, fullXML );
            }
            else
            {
                // Self-closing form, e.g. "<item a="1"/>" with the default delimiters; returns
                // without an end tag.
                writer.write( emptyTagEnd );
                writer.write( closeTag );
                result = true;
                return result;

            }
        }

        // Only elements without text put the end tag on its own line at the same indent; with text
        // the result is e.g. "<name>value</name>".
        if ( !hasText )
        {
            writer.write( Xml.NEWLINE );
            writeIndent( writer );
        }

        writer.write( openTag );
        writer.write( endTagStart );
        writer.write( getName() );
        writer.write( closeTag );
        result = true;

        return result;
    }


    /**
     * Determines whether at least one of the child elements is not empty.
     *
     * @return `true` if at least one child element is not empty, and `false` otherwise.
     */
    public final boolean hasNonEmptyChildren()
    {
        // Only children2 is checked; text nodes and comments in the child list don't count.
        for ( XmlElement xmlTag : (List<XmlElement>) children2 )
        {
            if ( !xmlTag.isEmpty() )
            {
                return true;
            }
        }

        return false;
    }


    /**
     * Sets an XML attribute with the given name and value. If the name is null
     * or an empty string, it returns null. Otherwise, it sets the attribute's value to
     * the given value and adds it to the XML element if it doesn't already exist.
     *
     * @param name The name of the attribute for which the value is to be set.
     * @param value The value to be set for the specified attribute name.
     *
     * @return An `XmlAttribute` object created for eligible input names and values,
     * allowing for further manipulation or inspection.
     */
    public XmlAttribute setAttribute( String name, String value )
    {
        if ( Xml.isNullOrEmpty( name ) )
        {
            return null;
        }

        boolean attribExists = false;

        XmlAttribute attr = findAttribute( name );
        if ( attr != null )
        {
            // an existing attribute was found
            attribExists = true;
        }

        // A namespace declaration is only created for new names; an existing declaration attribute
        // just gets its value set below.
        if ( !attribExists )
        {
            // the attribute doesn't seem to exist yet on the element

            if ( Namespace.isNamespaceDeclaration( name, value ) )
            {
                // a namespace declaration was seen on the attribute!
                Namespace namespace = new Namespace( name, value );
                addAttribute( namespace );
                // The returned object is the stored Namespace, which is an XmlAttribute.
                return namespace;
            }

            // the attribute is not a namespace declaration
            attr = new XmlAttribute( name, value );
            addAttribute( attr );
        }
        else
        {
            // the attribute exists, and we just want to change the value
            attr.setValue( value );
        }

        return attr;
    }


    /**
     * Returns the children of an element as a list of child elements.
     *
     * @return A list of child elements of the current element.
     */
    public List getChildren2()
    {
        return children2;
    }


    /**
     * Returns an XmlElement object representing the element at the specified index within a collection of child elements, or null if the index is out of range.
     *
     * @param index The index of the element to be retrieved within the children collection.
     *
     * @return Either a non-null XMLElement instance representing the child element
     * at the given index or null if the index is out of bounds or invalid.
     */
    public XmlElement getChild( int index )
    {
        if ( index < 0 )
        {
            return null;
        }

        if ( index >= children2.size() )
        {
            return null;
        }

        return (XmlElement) children2.get( index );
    }


    /**
     * Retrieves a list of the XmlElement and TextNode objects among the child nodes
     * of the current element.
     *
     * @return A list of child elements and text nodes of the current node.
     */
    public List getElements()
    {
        List result = new ArrayList();

        for ( XmlNode node : (List<XmlNode>) getChildren() )
        {
            if ( node instanceof XmlElement || node instanceof TextNode )
            {
                result.add( node );
            }
        }

        return result;
    }


    /**
     * Gets the attribute count of an element.
     *
     * @return The number of attributes.
     */
    public int getAttributeCount()
    {
        return attributes.size();
    }


    /**
     * Retrieves the name of an item in the object.
     *
     * @return The name of the object.
     */
    public String getName()
    {
        return name;
    }


    /**
     * Sets the `position` property to the specified value.
     */
    public void setPosition( int value )
    {
        position = value;
    }


    /**
     * Retrieves the default indent factor value, which is used when
     * indenting attributes.
     *
     * @return The current value of the `defaultIndentFactor` property.
     */
    public final float getDefaultIndentFactor()
    {
        return defaultIndentFactor;
    }


    /**
     * Sets the depth of the element's subtree.
     */
    public void setDepth( int value )
    {
        // Recursive: every descendant element is recomputed from its parent's new depth.
        depth = value;

        // propagate change to children
        int newChildDepth = computeChildDepth();
        for ( XmlElement child : (List<XmlElement>) children2 )
        {
            // Children get computeChildDepth of the new value, not the value itself.
            child.setDepth( newChildDepth );
        }

        if ( contents != null )
        {
            for ( Comment comment : (List<Comment>) contents )
            {
                // Comments get the raw value, unlike appendContent, which uses getIndentDepth.
                comment.setDepth( value );
            }
        }
    }


    /**
     * Sets the end tag start string to a new value, replacing any existing value or setting it to an empty string if null is passed.
     */
    public void setEndTagStart( String str )
    {
        // Null becomes "", so writeNode never writes a null delimiter from this field;
        // setEmptyTagEnd follows the same rule.
        endTagStart = (str == null) ? "" : str;
    }


    /**
     * Retrieves the text content of the element or null if it has no text content.
     *
     * @return The text content of the element or null if there is no text content.
     */
    public String getText()
    {
        if ( !hasText() )
        {
            return null;
        }

        // Renders the whole superclass child list with enforceBreaks true, so child elements and
        // comments are included, not only text nodes.
        return renderContent( true );
    }


    /**
     * Removes all text nodes from this element.
     */
    public final void clearTexts()
    {
        // Text nodes in the superclass child list are not removed here.
        textNodes.clear();
    }


    /**
     * Determines whether the element is empty, based on its name, attributes, contents and text nodes.
     *
     * @return A boolean value indicating whether the element is empty or not.
     */
    public boolean isEmpty()
    {
        // Any non-null name, even an empty string, makes the element non-empty.
        if ( name != null )
        {
            return false;
        }

        if ( attributes.size() > 0 )
        {
            return false;
        }

        if ( contents != null && contents.size() > 0 )
        {
            return false;
        }

        if ( textNodes.size() > 0 )
        {
            return false;
        }

        return true;
    }


    /**
     * Returns the count of child XML tags in the current XML node.
     *
     * @return The number of child elements associated with the current node.
     */
    public int getChildCount()
    {
        return children2.size();
    }


    /**
     * Removes all child elements, text nodes and child nodes, then adds the given text as a new text node.
     *
     * @param text The new text of the element.
     * @param v A boolean flag indicating whether to normalize the text being added or not.
     */
    public void replaceText( String text, boolean v )
    {
        // The contents list is kept, but the clear below removes its comments from the child list,
        // so they are still written before the tag by writeNode but no longer by renderContent.
        clearChildren();
        clearTexts();

        getChildren().clear();

        // setText passes true.
        text = v ? Xml.normalizeText( text ) : text;
        addText( text );
    }


    /**
     * Renders the content of all child nodes as a string.
     *
     * @param enforceBreaks Passed on to each child node when writing its content.
     *
     * @return A string representation of the element's content.
     */
    public String renderContent( boolean enforceBreaks )
    {
        StringWriter writer = new StringWriter();

        try
        {
            for ( XmlNode child : (List<XmlNode>) getChildren() )
            {
                child.writeContent( writer, enforceBreaks );
            }

            writer.flush();
            writer.close();
        }
        catch ( IOException e )
        {
        }

        return writer.toString();
    }


    /**
     * Returns the current indent depth of an XML element, which is 0 if
     * it has a parent with text content.
     *
     * @return An integer value representing the depth of indentation for an element.
     */
    public int getIndentDepth()
    {
        XmlElement parent = getParent();
        if ( parent != null )
        {
            // Content inside an element with text is written inline, so it gets no indent.
            if ( parent.hasText() )
            {
                return 0;
            }
        }

        return depth;
    }


    /**
     * Retrieves a comment at the specified index from the list of comments.
     *
     * @param index The index of the comment to retrieve from the list of comments.
     *
     * @return A reference to the comment at the given index or null if the index is invalid.
     */
    public Comment getContent( int index )
    {
        if ( index < 0 )
        {
            return null;
        }

        if ( index >= contents.size() )
        {
            return null;
        }

        return (Comment) contents.get( index );
    }


    /**
     * Sets the close tag delimiter.
     */
    public void setCloseTag( String tag )
    {
        closeTag = tag;
    }


    /**
     * Checks whether the writer is a TruncatingWriter that has reached its limit. If it is, writes a truncation marker and returns true.
     *
     * @param writer The Writer object to write the output data to.
     *
     * @return Whether the write limit has been reached or not.
     */
    public final boolean isWriteLimitReached( Writer writer )
    {
        if ( !(writer instanceof TruncatingWriter) )
        {
            // we're not truncating
            return false;
        }

        // we're writing to a truncating writer
        TruncatingWriter ew = (TruncatingWriter) writer;

        if ( ew.isLimitReached() )
        {
            // The marker is written by this check itself, so callers only need to stop.
            ew.writeMarker();
            return true;
        }

        return false;
    }


    /**
     * Returns the effective indentation factor for a given XML element, which is the one of the root element.
     *
     * @return The effective indentation factor for the current node.
     */
    public final float getEffectiveIndentFactor()
    {
        XmlElement p = getParent();
        if ( p == null )
        {
            // Only the root's factor counts; values set on descendants are ignored.
            return indentFactor;
        }
        return p.getEffectiveIndentFactor();
    }


    /**
     * Retrieves the parent element of the current element in the XML document.
     *
     * @return The parent element of the current element or null if the current element
     * has no parent.
     */
    public XmlElement getParent()
    {
        return parent;
    }


    /**
     * Returns the current indentation width, which is calculated based on the
     * effective indent factor and the current indentation depth.
     *
     * @return The current indentation width, expressed as an integer value between 0 and 40 inclusive.
     */
    public final int getIndentWidth()
    {
        float indentFactor2 = getEffectiveIndentFactor();
        int indentDepth2 = getIndentDepth();

        float factor = (indentFactor2 * indentDepth2);
        // Example: factor 2.0 and depth 3 give 6; factor 0.5 and depth 3 give 1.5, truncated to 1.
        // The result is clamped to 0..40.
        int spaces = (int) factor;
        if ( spaces < 0 )
        {
            spaces = 0;
        }

        if ( spaces > 40 )
        {
            spaces = 40;
        }

        return spaces;
    }


    /**
     * Sets the parent node of an XML node, which will override any previously set parent.
     */
    public void setParent( XmlElement parent )
    {
        this.parent = parent;
    }


    /**
     * Returns a collection of all attributes of the element.
     *
     * @return The attributes of the element.
     */
    public Collection getAttributeValues()
    {
        // Live view of the map values; adding or removing attributes while iterating it throws
        // ConcurrentModificationException.
        return attributes.values();
    }


    /**
     * Removes the specified attribute from an XML element, if present and returns it.
     *
     * @param name Name of the attribute to be removed.
     *
     * @return The removed attribute, or null if there was none.
     */
    public XmlAttribute removeAttribute( String name )
    {
        // The key is the qualified name; the removed attribute's owner is cleared.
        XmlAttribute attr = (XmlAttribute) attributes.remove( name );
        if ( attr != null )
        {
            attr.setOwner( null );
        }

        return attr;
    }


    /**
     * Sets the open tag delimiter to a given value.
     *
     * @param tag string representing the open tag for which the openTag variable should
     *            be set.
     */
    public void setOpenTag( String tag )
    {
        openTag = tag;
    }


    /**
     * Searches an existing attribute by name within a collection and returns it if found, otherwise returns null.
     *
     * @param name Name of the XmlAttribute to be found.
     *
     * @return A reference to an XML attribute or null if the attribute was not found.
     */
    public XmlAttribute findAttribute( String name )
    {
        return (XmlAttribute) attributes.get( name );
    }


    /**
     * Computes the indentation needed for attributes on a line, based on the indent width, the element name and default indentation factor.
     *
     * @return The indentation width needed for attributes on a line.
     */
    public final int computeAttributeIndent()
    {
        float indentChars = getDefaultIndentFactor();
        int nameLen = 0;

        String name3 = getName();
        if ( name3 != null )
        {
            nameLen = name3.length();
        }

        // With factor 1.0 the width matches "<" plus name plus a space, e.g. "item" gives 6, the
        // column of the first attribute; names longer than 18 characters are capped at 20.
        int len = nameLen + 2;
        if ( len > 20 )
        {
            len = 20;
        }

        // Example: indent width 4, name "item", factor 1.0 gives 4 + 6 = 10.
        int realIndent = getIndentWidth() + ((int) (indentChars * len));

        if ( realIndent < 0 )
        {
            realIndent = 0;
        }

        return realIndent;
    }


    /**
     * Returns true if the element contains at least one text node, and
     * false otherwise.
     *
     * @return `true` if any text nodes are present in the list and `false` otherwise.
     */
    public boolean hasText()
    {
        int textSize = textNodes.size();
        return (textSize > 0);
    }


    /**
     * Replaces the current text with a new one by calling `replaceText()`.
     */
    public void setText( String text )
    {
        replaceText( text, true );
    }


    /**
     * Initializes open and close tag delimiters, as well as empty and end tag delimiter strings.
     */
    public final void initDelimiters()
    {
        // define default open and close tag delimiters
        openTag = "<";
        closeTag = ">";

        // define default end tag symbol
        endTagStart= "/";

        // define default empty tag terminator
        emptyTagEnd = "/";
    }


    /**
     * Generates a string representation of the element, including its name and attributes.
     *
     * @return A string representing the element with its name and attributes.
     */
    public String describe()
    {
        StringBuilder sb = new StringBuilder();
        sb.append( getName() );
        for ( XmlAttribute attr : (Collection<XmlAttribute>) getAttributeValues() )
        {
            sb.append( ' ' );
            sb.append( attr.render( 0, false ) );
        }

        return sb.toString();
    }


    /**
     * Clears the `children2` collection of child elements, leaving it empty.
     */
    public final void clearChildren()
    {
        children2.clear();
    }


    /**
     * Is used to set the name of an element in the XML document.
     *
     * @param name Name to be assigned to the element.
     */
    public void setName( String name )
    {
        this.name = name;
    }


    /**
     * Computes the depth of a child element: 0 if this element's depth is not positive or it has text,
     * otherwise this element's depth plus one plus the name length (at most 10).
     *
     * @return An integer value representing the depth of the child element in its hierarchy.
     */
    public int computeChildDepth()
    {
        // A non-positive depth gives children depth 0, so a subtree under a depth-0 element stays
        // at 0.
        if ( depth <= 0 )
        {
            return 0;
        }

        if ( hasText() )
        {
            return 0;
        }

        int localDepth = depth;
        localDepth++;

        int extra = 0;
        String name2 = getName();
        if ( name2 != null )
        {
            extra = name2.length();
        }

        if ( extra > 10 )
        {
            extra = 10;
        }

        // Example: depth 2 and name "layout" give 2 + 1 + 6 = 9; an 18-character name gives 2 + 1
        // + 10 = 13.
        int newDepth = localDepth + extra;

        return newDepth;
    }


    /**
     * Retrieves the value of a specified attribute by name from an XML document.
     *
     * @param attributeName name of the attribute for which the value is to be returned.
     *
     * @return Either a non-null string representation of an attribute's value or null if
     * the attribute was not found.
     */
    public String getAttributeValue( String attributeName )
    {
        XmlAttribute attr = findAttribute( attributeName );
        if ( attr == null )
        {
            return null;
        }

        return attr.getValue();
    }


    /**
     * Sets the terminator of an empty tag to the specified value, or to an empty string if null is passed.
     */
    public void setEmptyTagEnd( String end )
    {
        emptyTagEnd = (end == null) ? "" : end;
    }


    /**
     * Checks if an object has any attached child elements.
     *
     * @return `true` if the object has at least one child element, and `false` otherwise.
     */
    public boolean hasChildren2()
    {
        return children2.size() > 0;
    }


    /**
     * Sets the `indentFactor` attribute to the specified float value.
     */
    public void setIndentFactor( float indentFactor )
    {
        this.indentFactor = indentFactor;
    }


    /**
     * Creates a new XmlElement and adds it as a child of this element.
     *
     * @param elementName name to be assigned to the new child element.
     *
     * @return The newly created child element.
     */
    public XmlElement createChild( String elementName )
    {
        XmlElement child = new XmlElement( elementName );
        // The child goes into both children2 and the superclass child list, with depth from
        // computeChildDepth.
        addChildElement( child, true );
        return child;
    }


    /**
     * Searches for a namespace with the given prefix in an XML element and its parents.
     *
     * @param prefix prefix of the namespace to be found.
     *
     * @return The namespace with the given prefix or null if no namespace
     * matching the given prefix is found in the XML node hierarchy.
     */
    public XmlQName findNamespace( String prefix )
    {
        if ( namespaces != null )
        {
            for ( XmlQName ns : (Set<XmlQName>) namespaces )
            {
                // Namespaces with an empty prefix never match; if several share the prefix,
                // HashSet iteration order decides which is returned.
                if ( ns.prefixEquals( prefix ) )
                {
                    return ns;
                }
            }
        }

        if ( parent != null )
        {
            // Searches up to the root, where addNamespace stores entries.
            XmlQName ns2 = parent.findNamespace( prefix );
            return ns2;
        }

        return null;
    }
}
