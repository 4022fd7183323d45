/*
 * Empty class with no fields, methods or constructor parameters.
 */
package app.beauty

class ProviderH
