/*
 * Checks the email and password fields locally, then signs in through FirebaseAuth while a
 * progress dialog shows. On success it saves the remember-me checkbox state in AppPreferences and
 * starts CategoryActivity. On failure it shows the exception message in a dialog. The sign-up and
 * forgotten-password links replace this fragment in perentLayout and push the change on the back
 * stack, so pressing back returns here. A saved remember flag starts CategoryActivity as soon as
 * the view is created.
 */
package com.velnemex.app.fragments;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.velnemex.app.CategoryActivity;
import com.velnemex.app.R;
import com.velnemex.app.utils.AppPreferences;
import com.velnemex.app.utils.AppUtil;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;

/**
 * Signs a registered user in with Firebase and opens CategoryActivity. A remembered login skips
 * the form.
 */
public class LoginFragment extends Fragment {
    private EditText emailEditText;
    private EditText passwordEditText;
    private CheckBox rememberCheckBox;
    private Button loginButton;
    private TextView signUpTextView;
    private TextView forgetPasswordTextView;

    private View rootView;
    private FirebaseAuth auth;
    private ProgressDialog progressBar;
    private AppPreferences appPreferences;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_login, container, false);
        appPreferences = new AppPreferences(getActivity());
        // The form is still inflated and wired after this start, so the fragment stays complete
        // behind the new activity.
        if (appPreferences.isRememberLogin()) {
            startActivity(new Intent(getActivity(), CategoryActivity.class));
        }
        // auth is set before init, which wires the login click that uses it.
        auth = FirebaseAuth.getInstance();
        init();
        return rootView;
    }

    private void init() {
        emailEditText = (EditText) rootView.findViewById(R.id.emailEditText);
        passwordEditText = (EditText) rootView.findViewById(R.id.passwordEditText);
        rememberCheckBox = (CheckBox) rootView.findViewById(R.id.rememberCheckBox);
        loginButton = (Button) rootView.findViewById(R.id.loginButton);
        signUpTextView = (TextView) rootView.findViewById(R.id.signUpTextView);
        forgetPasswordTextView = (TextView) rootView.findViewById(R.id.forgetPasswordTextView);
        progressBar = new ProgressDialog(getActivity());
        // Back can close the dialog while the request is still running; the reply is still handled
        // when it arrives.
        progressBar.setCancelable(true);
        progressBar.setMessage(getString(R.string.please_wait));
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No sign-in request is sent unless both form checks pass.
                if (checkValidation()) {
                    customLogin(emailEditText.getText().toString(), passwordEditText.getText().toString());
                }
            }
        });
        signUpTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The true flag puts the replace on the back stack, so back brings the login form
                // back.
                AppUtil.setFragment(R.id.perentLayout, getFragmentManager(), new SignUpFragment(), true);
            }
        });
        forgetPasswordTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtil.setFragment(R.id.perentLayout, getFragmentManager(), new ForgetPasswordFragment(), true);
            }
        });
    }

    private boolean checkValidation() {
        boolean isValid = false;
        // The email is checked first, so "not-an-email" with an empty password shows only
        // email_not_valid.
        if (!AppUtil.isValidEmail(emailEditText.getText())) {
            Toast.makeText(getActivity(), getString(R.string.email_not_valid), Toast.LENGTH_SHORT).show();
        } else if (passwordEditText.getText().length() == 0) {
            Toast.makeText(getActivity(), getString(R.string.password_empty), Toast.LENGTH_SHORT).show();
        } else {
            isValid = true;
        }
        return isValid;
    }

    private void customLogin(String emailId, String password) {
        progressBar.show();
        auth.signInWithEmailAndPassword(emailId, password)
                .addOnCompleteListener(getActivity(), new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {
                        // Dismissed before either branch, so the dialog is gone whatever the
                        // outcome.
                        progressBar.dismiss();
                        if (!task.isSuccessful()) {
                            AppUtil.showAppDialog(getString(R.string.error), task.getException().getMessage(), getActivity());
                        } else {
                            // Written only after a successful sign-in, so a failed attempt leaves
                            // the flag as it was; an unchecked box stores false and clears an
                            // earlier remember.
                            appPreferences.saveRememberLogin(rememberCheckBox.isChecked());
                            startActivity(new Intent(getActivity(), CategoryActivity.class));
                        }
                    }
                });
    }
}
