package com.wm.data;

/**
 * Base class for exceptions raised by XmlData operations.
 */
public class XmlDataException extends RuntimeException {
	/**
	 * Each subclass declares its own fixed serialVersionUID. Serialized instances stay compatible
	 * only while that value and the fields are unchanged.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Extends RuntimeException, so this type and every subclass below are unchecked, and callers
	 * are not forced to catch or declare them.
	 */
	public XmlDataException() {
		super();
	}

	public XmlDataException(String message) {
		super(message);
	}

	/**
	 * Exception indicating an improper document type.
	 */
	public static class ImproperDocumentType extends XmlDataException {
		private static final long serialVersionUID = 1L;

		public ImproperDocumentType(String message) {
			super(message);
		}
	}

	/**
	 * Exception indicating an index is out of range.
	 */
	public static class IndexOutOfRange extends XmlDataException {
		private static final long serialVersionUID = 1L;

		/**
		 * The message is only the decimal index. For example, new IndexOutOfRange(7) has the
		 * message "7".
		 */
		public IndexOutOfRange(int index) {
			super(String.valueOf(index));
		}
	}

	/**
	 * Exception indicating a conflict with the document model.
	 */
	public static class ModelConflict extends XmlDataException {
		private static final long serialVersionUID = 1L;

		public ModelConflict(String message) {
			super(message);
		}
	}

	/**
	 * Exception indicating a conflict between a tag and content.
	 */
	public static class TagAndContentConflict extends XmlDataException {
		private static final long serialVersionUID = 1L;

		/**
		 * This constructor takes no message, so getMessage() returns null. IndexRequired,
		 * UnpositionedCursor and FormatError behave the same way.
		 */
		public TagAndContentConflict() {
			super();
		}
	}

	/**
	 * Exception indicating a conflicting tag.
	 */
	public static class TagConflict extends XmlDataException {
		private static final long serialVersionUID = 1L;

		public TagConflict(String message) {
			super(message);
		}
	}

	/**
	 * Exception indicating a tag was not found.
	 */
	public static class TagNotFound extends XmlDataException {
		private static final long serialVersionUID = 1L;

		public TagNotFound(String message) {
			super(message);
		}
	}

	/**
	 * Exception indicating a value is not of the expected type.
	 */
	public static class TypeConflict extends XmlDataException {
		private static final long serialVersionUID = 1L;

		public TypeConflict(String message) {
			super(message);
		}
	}

	/**
	 * Exception indicating an unknown field.
	 */
	public static class UnknownField extends XmlDataException {
		private static final long serialVersionUID = 1L;

		public UnknownField(String message) {
			super(message);
		}
	}

	/**
	 * Exception indicating a type that is not supported by the operation.
	 */
	public static class UnsupportedType extends XmlDataException {
		private static final long serialVersionUID = 1L;

		public UnsupportedType(String message) {
			super(message);
		}
	}

	/**
	 * Exception indicating an index is required.
	 */
	public static class IndexRequired extends XmlDataException {
		private static final long serialVersionUID = 1L;

		public IndexRequired() {
			super();
		}
	}

	/**
	 * Exception indicating the cursor is not positioned.
	 */
	public static class UnpositionedCursor extends XmlDataException {
		private static final long serialVersionUID = 1L;

		public UnpositionedCursor() {
			super();
		}
	}

	/**
	 * Exception indicating a format error.
	 */
	public static class FormatError extends XmlDataException {
		private static final long serialVersionUID = 1L;

		public FormatError() {
			super();
		}
	}
}
