package app.state

sealed class UiState {
    data object Loading : UiState()
    /**
     * Success holds untyped, possibly null data, so callers must cast it themselves.
     */
    data class Success(val data: Any?) : UiState()
    data class Error(val error: String = "") : UiState()
}
