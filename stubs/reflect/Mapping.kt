// Minimal stand-in for a reflection type used only by the library fragment reflect/* (no member of it is called).
package reflect

interface Mapping<T, V>
