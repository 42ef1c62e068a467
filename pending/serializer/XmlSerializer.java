package serializer;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import model.Root;

import flow.graph.XmlEscaper;

import output.XmlBuilder;
import output.XmlDocument;

import parser.XmlReader;

public class XmlSerializer{

	public Map namespaces;
	
	public final Map generatedNames=new HashMap();
	public final Root session;
	public String packageName;
	public String rootName;
	public XmlBuilder writer;
	
	public XmlSerializer(Root session){
		this.session=session;
	}
	
	public static String randomName(){
		Random random=new Random();
		StringBuilder builder=new StringBuilder();
		for(int count=1;count<=6;count++){
			builder.append((char)(random.nextInt(26)+'a'));
		}
		return builder.toString();
	}

	public final void writeElement(final XmlReader.Element element){
		String name=resolveName(lookupValue(element.getName()));
		// Attributes are written before any child, so capturePackageName still sees this element's
		// resolved name while its attributes are written.
		rootName=name;
		writer.startLine('<').append(name);
		for(int nscount=0;nscount<element.getNamespaceCount();nscount++){
			XmlReader.Namespace nsItem=element.getNamespace(nscount);
			// Namespaces are written before attributes so writeAttribute can find each prefix by
			// its URI.
			writeNamespace(nsItem);
		}
		for(int attrcount=0;attrcount<element.getAttributeCount();attrcount++){
			XmlReader.Attribute attrItem=element.getAttribute(attrcount);
			writeAttribute(attrItem);
		}
		int count=element.getChildCount();
		// An element with no children is self-closed.
		if(count>0){
			writer.appendChar('>');
			writer.indent();
			for(int loop=0;loop<count;loop++){
				// each child gets its own copy of the namespace prefixes in scope
				HashMap parentNs=new HashMap(namespaces);
				writeNode(element.getChild(loop));
				// Restores the parent's prefixes, because writeNamespace adds a child's
				// declarations to the shared map, and those must not reach later siblings.
				namespaces=parentNs;
			}
			writer.outdent();
			writer.startLine("</").append(name).appendChar('>');
		}
		else{
			writer.append("/>");
		}
	}

	/**
	 * Synchronized because each call resets the shared namespaces and writer fields.
	 */
	public synchronized XmlDocument data(InputStream stream) throws IOException{
		namespaces=new HashMap();
		writer=session.createWriter();
		writer.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
		writeNode(parseDocument(stream));
		namespaces=null;
		return writer.build();
	}
	
	// Replaces each name that is not plain with a unique random six-letter name, reused on later calls
	public final String resolveName(String value){
		if(SessionHolder.isPlain(value)){
			return value;	
		}
		else if(generatedNames.containsKey(value)){
			return (String)generatedNames.get(value);
		}
		else{
			String name;
			// Retries until the name is unused, so no two values share a generated name; there are
			// 26^6 candidates.
			do{
				name=randomName();
			}while(generatedNames.containsValue(name));
			generatedNames.put(value,name);
			return name;
		}
	}
	
	public final void writeNode(XmlReader.Node node) {
		if(node.hasContext()){
			writer.useWriter(node.getContext().createWriter());
		}
		writer.append(XmlEscaper.escape(node.getText().trim()));
		if(node.hasChild()){
			writeElement(node.getElement());
		}
	}

	public final void writeAttribute(XmlReader.Attribute attribute){
		writer.appendChar(' ');
		String namespace=attribute.getNamespace();
		if(!namespace.isEmpty()){
			writer.append((String)namespaces.get(namespace)).appendChar(':');
		}
		String name=attribute.getName();
		// Values are resolved with the packageName captured so far, so attributes before or
		// outside the manifest's package attribute see an earlier value.
		String value=lookupValue(attribute.getValue());
		writer.append(name).append("=\"").append(XmlEscaper.escape(value)).appendChar('"');
		capturePackageName(name,value);
	}

	public final void writeNamespace(XmlReader.Namespace namespace){
		String prefix=namespace.getPrefix();
		String uri=namespace.getUri();
		namespaces.put(uri,prefix);
		writer.append(" xmlns:").append(prefix).append("=\"").append(uri).appendChar('"');
	}
	
	public final String lookupValue(String text){
		String value=NamespaceResolver.lookup(session,text,packageName);
		return (value!=null)?value:text;
	}
	
	public final XmlReader.Node parseDocument(InputStream stream) throws IOException
	{
		return XmlReader.Node.parse(InputReader.open(stream));
	}

	// Remembers the package attribute of the manifest element
	public final void capturePackageName(String name, String value)
	{
		if("manifest".equals(rootName)&&"package".equals(name)){
			packageName=value;
		}
	}

}
