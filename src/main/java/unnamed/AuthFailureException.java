package unnamed;

import com.android.volley.AuthFailureError;

public class AuthFailureException extends AuthFailureError {
}
