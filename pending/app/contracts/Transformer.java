/*
 * A Mapping with three single-argument conversions from Object to Object.
 */
package app.contracts;

public interface Transformer extends Mapping {
    Object convert(Object data);
    Object mapItem(Object data);
    Object mapValue(Object data);
}
