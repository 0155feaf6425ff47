package bridavia.statusprontos.presentation.auth;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

/**
 * The sign-in state of the list screens: the signed-in user, or null when signing in failed.
 */
public class AuthViewModel extends ViewModel {

    public final MutableLiveData<FirebaseUser> authState = new MutableLiveData<>();

    /**
     * Publishes the current user, signing in anonymously first when there is none.
     */
    public final void authenticate() {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        if (auth.getCurrentUser() != null) {
            authState.setValue(auth.getCurrentUser());
            return;
        }
        auth.signInAnonymously().addOnCompleteListener(task ->
                authState.setValue(task.isSuccessful() ? task.getResult().getUser() : null));
    }
}
