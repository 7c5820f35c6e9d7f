/*
 * Client-side implementation of FleetJSApi that turns every call into one invocationHandler call,
 * passing the method name, the arguments in declared order and the raw continuation. Because of
 * suspendCoroutineUninterceptedOrReturn, the handler can either return the result at once or
 * return COROUTINE_SUSPENDED and resume the continuation later.
 */
package fleet.javascript.protocol

import andel.text.TextRange

import fleet.api.FileDescriptor
import fleet.api.ProjectRootId
import fleet.toolchain.protocol.ToolchainKind

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * Needed because the handler's untyped result is returned as each method's declared type and the
 * continuation is cast to Continuation<Any?>.
 */
@Suppress("UNCHECKED_CAST")
class FleetJSApiClientStub(
  val invocationHandler: (functionName: String, args: Array<Any?>, continuation: Continuation<Any?>) -> Any?
) : FleetJSApi {
  override suspend fun detectLocalNodeInterpreters(projectRootId: ProjectRootId): List<NodeJSInterpreter> = suspendCoroutineUninterceptedOrReturn { k ->
    invocationHandler("detectLocalNodeInterpreters", arrayOf<Any?>(projectRootId), k as Continuation<Any?>)
  }

  override suspend fun detectLocalTypeScriptCompilers(projectRootId: ProjectRootId): List<NodeJSInterpreter> = suspendCoroutineUninterceptedOrReturn { k ->
    invocationHandler("detectLocalTypeScriptCompilers", arrayOf<Any?>(projectRootId), k as Continuation<Any?>)
  }

  override suspend fun detectLocalNodePackages(rootId: ProjectRootId, packageName: String): List<NodeJSPackage> = suspendCoroutineUninterceptedOrReturn { k ->
    invocationHandler("detectLocalNodePackages", arrayOf<Any?>(rootId, packageName), k as Continuation<Any?>)
  }

  override suspend fun formatDocument(fileDescriptor: FileDescriptor, ranges: List<TextRange>, extraTools: List<ToolchainKind>): FormattingResult = suspendCoroutineUninterceptedOrReturn { k ->
    invocationHandler("formatDocument", arrayOf<Any?>(fileDescriptor, ranges, extraTools), k as Continuation<Any?>)
  }
}
