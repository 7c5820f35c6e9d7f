// Stand-in for the Fleet platform, which hosts this module and is not rebuilt here.
package fleet.schema.protocol

import kotlin.reflect.KClass

object Schema {
  annotation class DataKind(val kind: KClass<out SchemaDataKind>)
}
