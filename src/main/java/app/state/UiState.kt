package app.state

sealed class UiState<out T> {
    data object Loading : UiState<Nothing>()
    /**
     * Success holds data of the state's type, which may be a nullable type.
     */
    data class Success<out T>(val data: T) : UiState<T>()
    data class Error(val error: String = "") : UiState<Nothing>()
}
