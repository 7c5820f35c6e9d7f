// Stand-in for the Fleet platform, which hosts this module and is not rebuilt here.
package fleet.protocol.run

data class TaskType(val id: String)
