/*
 * Empty class with no members; Observer methods take it as their config argument.
 */
package E5

class Config
