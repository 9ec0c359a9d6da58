package androidx.fragment.app;

/**
 * The app's base for dialogs hosted in a fragment (BaseDialogFragment); kept in the androidx
 * package, where DialogFragment's package-private state is in reach.
 */
public class MemSafeDialogFragment extends DialogFragment {
}
