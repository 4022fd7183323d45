package reflect

import java.lang.reflect.Type

class TypeRef(@JvmField val type: Type)
