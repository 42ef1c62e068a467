/*
 * Base for CancelTask types whose nested Builder fills itself from the AnnotationData that an
 * Input creates. parse calls the subclass's parseFrom on that data, then verifyEnd(0) on the same
 * data, and returns the builder.
 */
package app.parse3;

import java.io.IOException;

public abstract class ParserBase implements CancelTask {
  public static abstract class Builder implements CancelTask.Builder {
    /**
     * Reads the given input into this builder.
     */
    public abstract Builder parseFrom(AnnotationData input);

    /**
     * Parses the given input into this builder.
     */
    public Builder parse(Input input) throws ParseFailure {
      try {
        AnnotationData builderInput = input.newData();
        parseFrom(builderInput);
        builderInput.verifyEnd(0);
      } catch (ParseFailure ex) {
        throw ex;
      } catch (IOException ex) {
        throw new RuntimeException(readFailure("ByteString"), ex);
      }
      return this;
    }

    public final String readFailure(String format) {
      return "Reading " + getClass().getName() + " from a " + format
          + " threw an IOException (should never happen).";
    }
  }

  public int depth = 0;

  public abstract Parser getParser();

}
