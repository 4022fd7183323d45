/*
 * Kinds of change a FeatureEvent reports: add, remove or replace.
 */
package app.kit.event

enum class FeatureAction { ADD, REMOVE, REPLACE }
