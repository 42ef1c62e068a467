/*
 * Groups hardcoded integer identifier constants as static fields of an abstract class that
 * declares no methods.
 */
package app.res;

public abstract class TextIds {
	/**
	 * As compile-time constants, these values are inlined into the code that references them, so
	 * changing one means recompiling its users.
	 */
	public static final int abstractId = 2132017217;
	public static final int instanceofId = 2132017210;
	public static final int newId = 2132017218;
	public static final int finalId = 2132017219;
	public static final int staticId = 2132017220;
	public static final int returnId = 2132017225;
	public static final int classId = 2132017228;
	public static final int doId = 2132017233;
	public static final int whenId = 2132017234;
	public static final int switchId = 2132017240;
	public static final int privateId = 2132017241;
	public static final int transientId = 2132017242;
	public static final int data = 2132017239;
	public static final int publicId = 2132017670;
}
