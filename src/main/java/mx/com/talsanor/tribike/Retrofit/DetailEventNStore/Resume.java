/*
 * Holds no fields, so Gson maps no keys into it.
 */
package mx.com.talsanor.tribike.Retrofit.DetailEventNStore;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Resume {
}
