/*
 * Empty class with no fields, methods or constructor parameters.
 */
package providers

class ProviderF
