package app.state;

/** State the live screen shares with its dialogs (LiveActivity.sharedState). */
public final class SharedState {
}
