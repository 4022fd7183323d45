/*
 * Mode values stored as doubles: MODE2 is 2.0 and MODE3 is 3.0.
 */
package param

enum class BeautyMode(val value: Double) { MODE2(2.0), MODE3(3.0) }
