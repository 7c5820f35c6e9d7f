/*
 * Maps each FleetJSApi method name to an RPC signature whose parameters and return type are given
 * as kotlinx.serialization serializers, and dispatches incoming calls by name onto an
 * implementation. getSignature and call must cover the same names with arguments in the same
 * order, because call reads args by position in the order the parameterDescriptors arrays declare.
 * An unknown name makes both throw IllegalStateException through error. clientStub goes the other
 * way and wraps a proxy function as a FleetJSApi.
 */
package fleet.javascript.protocol

import andel.text.TextRange
import fleet.api.FileDescriptor
import fleet.api.ProjectRootId
import fleet.rpc.ParameterDescriptor
import fleet.rpc.RpcSignature
import fleet.toolchain.protocol.ToolchainKind
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import kotlin.coroutines.Continuation

object FleetJSApiRemoteApiDescriptorImpl : fleet.rpc.RemoteApiDescriptor<FleetJSApi> {
  /**
   * Builds a new RpcSignature on every lookup. The order of each parameterDescriptors array is the
   * positional layout that call relies on when it indexes args.
   */
  override fun getSignature(methodName: String): RpcSignature =
    when (methodName) {
      "detectLocalNodeInterpreters" -> {
        RpcSignature(
          name = "detectLocalNodeInterpreters",
          parameterDescriptors = arrayOf(
            ParameterDescriptor("projectRootId", fleet.rpc.RemoteKind.Data(ProjectRootId.serializer()))
          ),
          returnType = fleet.rpc.RemoteKind.Data(ListSerializer(NodeJSInterpreter.serializer())),
        )
      }
      "detectLocalTypeScriptCompilers" -> {
        RpcSignature(
          name = "detectLocalTypeScriptCompilers",
          parameterDescriptors = arrayOf(
            ParameterDescriptor("projectRootId", fleet.rpc.RemoteKind.Data(ProjectRootId.serializer()))
          ),
          returnType = fleet.rpc.RemoteKind.Data(ListSerializer(NodeJSInterpreter.serializer())),
        )
      }
      "formatDocument" -> {
        RpcSignature(
          name = "formatDocument",
          parameterDescriptors = arrayOf(
            ParameterDescriptor("fileDescriptor", fleet.rpc.RemoteKind.Data(FileDescriptor.serializer())),
            ParameterDescriptor("ranges", fleet.rpc.RemoteKind.Data(ListSerializer(TextRange.serializer()))),
            ParameterDescriptor("extraTools", fleet.rpc.RemoteKind.Data(ListSerializer(ToolchainKind.serializer())))
          ),
          returnType = fleet.rpc.RemoteKind.Data(FormattingResult.serializer()),
        )
      }
      "detectLocalNodePackages" -> {
        RpcSignature(
          name = "detectLocalNodePackages",
          parameterDescriptors = arrayOf(
            ParameterDescriptor("rootId", fleet.rpc.RemoteKind.Data(ProjectRootId.serializer())),
            ParameterDescriptor("packageName", fleet.rpc.RemoteKind.Data(String.serializer()))
          ),
          returnType = fleet.rpc.RemoteKind.Data(ListSerializer(NodeJSPackage.serializer())),
        )
      }
      else -> {
        error("fleet.javascript.protocol.FleetJSApi does not have method $methodName")
      }
    }

  /**
   * Unpacks args by position with casts. A value of the wrong type fails with ClassCastException,
   * and an array that is too short fails with ArrayIndexOutOfBoundsException, before impl is ever
   * invoked.
   */
  override suspend fun call(impl: FleetJSApi, methodName: String, args: Array<Any?>): Any? =
    when (methodName) {
      "detectLocalNodeInterpreters" -> {
        val arg0: ProjectRootId =
          args[0] as ProjectRootId
        impl.detectLocalNodeInterpreters(arg0)
      }
      "detectLocalTypeScriptCompilers" -> {
        val arg0: ProjectRootId =
          args[0] as ProjectRootId
        impl.detectLocalTypeScriptCompilers(arg0)
      }
      "formatDocument" -> {
        val arg0: FileDescriptor =
          args[0] as FileDescriptor
        // Only the List type is checked here, because element types are erased. A list with
        // elements of the wrong type passes this cast and fails later, when an element is used.
        val arg1: List<TextRange> =
          args[1] as List<TextRange>
        val arg2: List<ToolchainKind> =
          args[2] as List<ToolchainKind>
        impl.formatDocument(arg0, arg1, arg2)
      }
      "detectLocalNodePackages" -> {
        val arg0: ProjectRootId =
          args[0] as ProjectRootId
        val arg1: String =
          args[1] as String
        impl.detectLocalNodePackages(arg0, arg1)
      }
      else -> {
        error("fleet.javascript.protocol.FleetJSApi does not have method $methodName")
      }
    }

  override val apiFqn: String
    get() = "fleet.javascript.protocol.FleetJSApi"

  /**
   * The suspend proxy is cast to a plain function with a trailing Continuation parameter, which is
   * the form a suspend function value takes at runtime on the JVM. This lets it be passed where
   * that form is expected.
   */
  @Suppress("UNCHECKED_CAST")
  override fun clientStub(proxy: suspend (String, Array<Any?>) -> Any?): FleetJSApi =
    FleetJSApiClientStub(proxy as (String, Array<Any?>, Continuation<Any?>) -> Any?)
}
