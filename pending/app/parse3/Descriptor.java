/*
 * Declares a DescriptorBase subtype that must report its source CancelTask.
 */
package app.parse3;

public abstract class Descriptor extends DescriptorBase {
  public abstract CancelTask getSource();
}
