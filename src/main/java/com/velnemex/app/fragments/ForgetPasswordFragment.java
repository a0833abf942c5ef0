/*
 * Lets a user request a Firebase password-reset email. init builds a cancelable progress dialog
 * and wires the send button. A click checks the email format and only then calls
 * sendPasswordReset, which shows the dialog and asks FirebaseAuth to send the mail. On completion
 * it hides the dialog and either reports the error or confirms success and swaps in LoginFragment.
 */
package com.velnemex.app.fragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.velnemex.app.R;
import com.velnemex.app.utils.AppUtil;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;

public class ForgetPasswordFragment extends Fragment {

    private EditText emailEditText;
    private Button sendMailButton;

    private View rootView;
    /**
     * Created once in init and shared by the click path, which shows it, and the completion
     * callback, which dismisses it.
     */
    private ProgressDialog progressBar;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_forget_password, container, false);
        init();
        return rootView;
    }

    private void init() {
        progressBar = new ProgressDialog(getActivity());
        // Cancelable, so the user can close it with back while the request is still pending; the
        // callback still calls dismiss later.
        progressBar.setCancelable(true);
        progressBar.setMessage("Please wait ...");
        emailEditText = (EditText) rootView.findViewById(R.id.emailEditText);
        sendMailButton = (Button) rootView.findViewById(R.id.sendMailButton);
        sendMailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkValidation()) {
                    sendPasswordReset(emailEditText.getText().toString());
                }
            }
        });
    }

    private boolean checkValidation() {
        // Returns true only when AppUtil.isValidEmail accepts the text; otherwise a short toast
        // explains the rejection.
        boolean validation = false;
        if (!AppUtil.isValidEmail(emailEditText.getText())) {
            Toast.makeText(getActivity(), "Email id not valid!", Toast.LENGTH_SHORT).show();
        } else {
            validation = true;
        }
        return validation;
    }

    private void sendPasswordReset(String email) {
        progressBar.show();
        FirebaseAuth auth = FirebaseAuth.getInstance();
        // This listener is not tied to an activity, so it can still fire after the fragment is
        // detached; that is why the callback checks isAdded before it touches the activity.
        auth.sendPasswordResetEmail(email)
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        progressBar.dismiss();
                        // The user may have left this screen before the reply came.
                        if (!isAdded()) {
                            return;
                        }
                        if (!task.isSuccessful()) {
                            // On failure, the exception's message is shown in a dialog titled
                            // "Error ..".
                            AppUtil.showAppDialog("Error ..", task.getException().getMessage(), getActivity());
                        } else {
                            Toast.makeText(getActivity(), "Mail sent successfully please check our inbox.", Toast.LENGTH_LONG).show();
                            AppUtil.setFragment(R.id.perentLayout, getFragmentManager(), new LoginFragment(), false);
                        }
                    }
                });
    }
}
