package n4

interface LoadListener {
    fun getCipher(name: String): Any?
}
