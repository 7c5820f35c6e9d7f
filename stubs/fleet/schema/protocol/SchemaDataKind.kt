// Stand-in for the Fleet platform, which hosts this module and is not rebuilt here.
package fleet.schema.protocol

interface SchemaDataKind
