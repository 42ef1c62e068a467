/*
 * Maps the short codes 0 to 3, which AttributeEntry reads from the low 16 bits of style keys, to
 * format constants. Constants can be looked up by code or by name, and display as lowercase names.
 */
package app.attr;

public 
enum ResourceFormat {
	
	FORMAT((short) 0), MIN((short) 0x1),
	MAX((short) 0x2), L10N((short) 0x3);
	
	public final short value;
	
	private ResourceFormat(short constant) {
		this.value = constant;
	}

	public static 
	ResourceFormat fromName(String key) {
		if (key == null) {
			return null;
		}
		key = key.toUpperCase();
		ResourceFormat style = null;
		// The plural "formats" is also accepted for FORMAT; any other name must match a constant,
		// ignoring case.
		if (key.equals("FORMATS")) {
			style = ResourceFormat.FORMAT;
		}
		else {
			ResourceFormat[] a = ResourceFormat.values();
			for (ResourceFormat item : a) {
				String name = item.name();
				if (key.equals(name)) {
					style = item;
					break;
				}
			}
		}
	
		return style;
	}
	
	public static
	ResourceFormat[] allValues() {
		return new ResourceFormat[] { FORMAT, MIN, MAX, L10N };
	}

	public static  
	ResourceFormat fromValue(short value) {
		ResourceFormat[] a = ResourceFormat.values();
		for (ResourceFormat item : a) {
			if (item.value == value) {
				return item;
			}
		}
		// A code with no matching constant gives null.
		return null;
	}
	
	public 
	short getValue() {
		return this.value;
	}
	
	@Override
	public 
	String toString() {
		String name = this.name()
							.toLowerCase();
		return name;
	}
}
