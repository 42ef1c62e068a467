package entries;

public final class RegionEntry extends ListOwner {
	public final int flags;
	public final int size;
	public final int offset;

	public RegionEntry(Builder builder) {
		super(builder);
		flags = Builder.readFlags(builder);
		size = Builder.readSize(builder);
		offset = Builder.readOffset(builder);
	}

	public int getFlags() {
		return flags;
	}

	@Override
	public byte[] toByteArray() {
		byte[] b = super.toByteArray();

		// Writes flags, size and offset as ints at byte offsets 16, 20 and 24 (4 * 4 through 4 *
		// 6) into the array from the base class, so that array must be at least 28 bytes long.
		bytes.ByteArrays.writeInt(flags, b, 4 * 4);
		bytes.ByteArrays.writeInt(size, b, 4 * 5);
		bytes.ByteArrays.writeInt(offset, b, 4 * 6);

		return b;
	}

	public int getOffset() {
		return offset;
	}

	public int getSize() {
		return size;
	}

	public static class Builder extends ListOwner.Base {
		/**
		 * Each field stays zero unless its setter is called before build.
		 */
		public int flags = 0;
		public int size = 0;
		public int offset = 0;

		public Builder() {
			super(0);
		}

		public static int readSize(Builder builder) {
			return builder.size;
		}

		public static int readOffset(Builder builder) {
			return builder.offset;
		}

		public static int readFlags(Builder builder) {
			return builder.flags;
		}

		public Builder setOffset(int offset) {
			this.offset = offset;
			return this;
		}

		public Builder setFlags(int flags) {
			this.flags = flags;
			return this;
		}

		/**
		 * Each call makes a new entry that copies the builder's current ints, so later setter
		 * calls do not change entries already built.
		 */
		public ListOwner build() {
			return new RegionEntry(this);
		}

		public Builder setSize(int size) {
			this.size = size;
			return this;
		}

		@Override
		public Builder getThis() {
			return this;
		}
	}
}
