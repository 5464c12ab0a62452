/*
 * A named, identifiable unit that can be started.
 */
package discovery;

public interface Discoverable {
   String getName();

   void start();

   String getId();
}
