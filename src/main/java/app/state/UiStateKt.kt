/*
 * The checks return false on null, and dataOrNull returns null unless the state is Success.
 */
package app.state

fun UiState<*>?.isSuccess() = this is UiState.Success
fun UiState<*>?.isError() = this is UiState.Error
fun UiState<*>?.isLoading() = this is UiState.Loading

fun <T> UiState<T>.dataOrNull(): T? = (this as? UiState.Success<T>)?.data
