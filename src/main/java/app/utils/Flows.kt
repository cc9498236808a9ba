package app.utils

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

/** Collects the flow in [scope] on [context] while [lifecycle] is started, handing each value to [action]. */
fun <T> Flow<T>.collectIn(scope: CoroutineScope, lifecycle: LifecycleOwner, context: CoroutineContext, action: suspend (T) -> Unit): Job =
    scope.launch(context) { flowWithLifecycle(lifecycle.lifecycle).collect { action(it) } }
