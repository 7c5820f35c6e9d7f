/*
 * Empty SchemaDataKind object, usable as the kind in Schema.DataKind annotations.
 */
package fleet.javascript.protocol

import fleet.schema.protocol.SchemaDataKind

object NpmScripts : SchemaDataKind
