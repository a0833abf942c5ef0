/*
 * Registers a new account through Firebase email-and-password sign-up. onCreateView fetches the
 * FirebaseAuth instance before init, so the button handler always has it. init looks up the three
 * fields, builds a cancelable progress dialog and wires the button. A click runs checkValidation
 * and, if it passes, customSignup; its completion callback hides the dialog and then either shows
 * the error or confirms success and replaces the screen with LoginFragment.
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
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;

/**
 * Class use to register new user who want to enter into app
 */

public class SignUpFragment extends Fragment {
    private EditText emailEditText;
    private EditText passwordEditText;
    private EditText confirmPasswordEditText;
    private Button signupButton;

    private View rootView;

    //Firebase
    private FirebaseAuth auth;

    //ProgressBar
    private ProgressDialog progressBar;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_signup, container, false);
        auth = FirebaseAuth.getInstance();
        init();

        return rootView;
    }

    private void init() {
        emailEditText = (EditText) rootView.findViewById(R.id.emailEditText);
        passwordEditText = (EditText) rootView.findViewById(R.id.passwordEditText);
        confirmPasswordEditText = (EditText) rootView.findViewById(R.id.confirmPasswordEditText);
        signupButton = (Button) rootView.findViewById(R.id.signupButton);
        progressBar = new ProgressDialog(getActivity());
        progressBar.setCancelable(true);
        // getString needs the fragment to be attached to a context, which holds while onCreateView
        // runs.
        progressBar.setMessage(getString(R.string.please_wait));
        signupButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkValidation()) {
                    customSignup(emailEditText.getText().toString(), passwordEditText.getText().toString());
                }
            }
        });
    }

    /**
     * Checks run in a fixed order and stop at the first failure, so only one toast is shown: email
     * format, password not empty, confirmation not empty, the two match, then length. For example,
     * "abc12" typed in both fields passes the first four checks but fails the last, since 5 < 6. A
     * short pair that does not match reports the mismatch, not the length.
     */
    private boolean checkValidation() {
        boolean isValid = false;
        if (!AppUtil.isValidEmail(emailEditText.getText())) {
            Toast.makeText(getActivity(), getString(R.string.email_not_valid), Toast.LENGTH_SHORT).show();
        } else if (passwordEditText.getText().length() == 0) {
            Toast.makeText(getActivity(), getString(R.string.password_empty), Toast.LENGTH_SHORT).show();
        } else if (confirmPasswordEditText.getText().length() == 0) {
            Toast.makeText(getActivity(), getString(R.string.confirm_password_empty), Toast.LENGTH_SHORT).show();
        } else if (!passwordEditText.getText().toString().equals(confirmPasswordEditText.getText().toString())) {
            Toast.makeText(getActivity(), getString(R.string.confirm_password_not_correct), Toast.LENGTH_SHORT).show();
        } else if (passwordEditText.length() < 6) {
            Toast.makeText(getActivity(), getString(R.string.password_too_short), Toast.LENGTH_SHORT).show();
        } else {
            isValid = true;
        }
        return isValid;
    }

    private void customSignup(String emailId, String password) {
        progressBar.show();
        auth.createUserWithEmailAndPassword(emailId, password)
                .addOnCompleteListener(getActivity(), new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {
                        progressBar.dismiss();
                        // The user may have left this screen before the reply came.
                        if (!isAdded()) {
                            return;
                        }
                        if (!task.isSuccessful()) {
                            // The failure text comes from the task's exception and is shown in an
                            // app dialog under the error title.
                            AppUtil.showAppDialog(getString(R.string.error), task.getException().getMessage(), getActivity());
                        } else {
                            Toast.makeText(getActivity(), getString(R.string.registered_successful), Toast.LENGTH_LONG).show();
                            AppUtil.setFragment(R.id.perentLayout, getFragmentManager(), new LoginFragment(), false);
                        }
                    }
                });
    }
}
