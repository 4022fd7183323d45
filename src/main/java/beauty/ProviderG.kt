/*
 * Empty class with no fields, methods or constructor parameters.
 */
package beauty

class ProviderG
