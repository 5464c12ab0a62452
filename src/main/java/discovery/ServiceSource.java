/*
 * Supplies an array of services to whoever gathers them.
 */
package discovery;

public interface ServiceSource {
   Service[] getServices();
}
