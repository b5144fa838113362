/*
 * Validates request parameters one at a time against a set of accepted names, a set of required
 * names and an optional type, and records failures in two StrVectors supplied by the caller.
 * processParamCheck calls initialize to store the name and value and set one type flag, then calls
 * validate to check them, and may then swap in a default value. The name, value and type flags are
 * per-call state overwritten on every check. has_previous_error stays set once any check fails, so
 * one instance can check a whole set of parameters and report afterwards whether any failed.
 */
package jp.norsavia.util;

import java.sql.Timestamp;

/**
	* <p>入力パラメータの再利用クラス。
* </p>
*/
public class InputParamReusableChecker {
  /**
   * Name sets for accepted and required parameters, read by validate, useDefaultValue, isAccepted
   * and isRequired.
   */
  StrVector paramIsAcceptedStrVector = null;
  StrVector paramIsRequiredStrVector = null;

  String param_name = "";
  String param_value = "";
  /**
   * Supplied by the caller and only appended to here: the names of failing parameters, and one
   * message per failure.
   */
  StrVector paramHasErrorStrVector = null;
  StrVector paramErrorMsgStrVector = null;
  boolean doCheckBoolean = false;
  boolean doCheckInt = false;
  boolean doCheckLong = false;
  boolean doCheckFloat = false;
  boolean doCheckDouble = false;
  boolean doCheckTimestamp = false;
  boolean has_validation_error = false;
  /**
   * Unlike has_validation_error, nothing in this class resets it, so it reports whether any check
   * since construction has failed.
   */
  boolean has_previous_error = false;

	/**
	 *  コンストラクタ。
	* <p>それぞれの入力確認をする。
	*
	 * @param paramIsAcceptedArr 受け入れられるパラメータ名
	 * @param paramIsRequiredArr 必須のパラメータ名
	 * @param paramHasErrorStrVector エラーのあったパラメータ名の格納先
	 * @param paramErrorMsgStrVector パラメータのエラーメッセージ
	 */
  public InputParamReusableChecker(
    String[] paramIsAcceptedArr,
    String[] paramIsRequiredArr,
    StrVector paramHasErrorStrVector,
    StrVector paramErrorMsgStrVector) {
    this.paramHasErrorStrVector = paramHasErrorStrVector;
    this.paramErrorMsgStrVector = paramErrorMsgStrVector;

    // The arrays are copied into new StrVectors. The other constructor keeps the caller's
    // StrVectors instead, so later changes to those objects change what is accepted or required.
    int size = paramIsAcceptedArr.length;
    paramIsAcceptedStrVector = new StrVector(size);
    for (int i = 0; i < size; i++) {
      paramIsAcceptedStrVector.addStr(paramIsAcceptedArr[i]);
    }
    size = paramIsRequiredArr.length;
    paramIsRequiredStrVector = new StrVector(size);
    for (int i = 0; i < size; i++) {
      paramIsRequiredStrVector.addStr(paramIsRequiredArr[i]);
    }
  }

	/**
	 *  コンストラクタ。
	* <p>それぞれの入力確認をする。
	*
         * @param paramIsAcceptedStrVector 受け入れられるパラメータ名
	 * @param paramIsRequiredStrVector 必須のパラメータ名
	 * @param paramHasErrorStrVector エラーのあったパラメータ名の格納先
	 * @param paramErrorMsgStrVector パラメータのエラーメッセージ
	 */
  public InputParamReusableChecker(StrVector paramIsAcceptedStrVector,
                                   StrVector paramIsRequiredStrVector,
                                   StrVector paramHasErrorStrVector,
                                   StrVector paramErrorMsgStrVector) {
    this.paramIsAcceptedStrVector = paramIsAcceptedStrVector;
    this.paramIsRequiredStrVector = paramIsRequiredStrVector;
    this.paramHasErrorStrVector = paramHasErrorStrVector;
    this.paramErrorMsgStrVector = paramErrorMsgStrVector;
  }

	/**
	 *  <p>パラメータを検証する。
	 * パラメータの名前、値、タイプが引数である。
	 * </p>
	 *
	 * @param param_name パラメータの名前
	 * @param param_value パラメータの値
	 * @param param_type パラメータのタイプ
 	 * @return String型でparam_value
	 */
  public String processParamCheck(String param_name, String param_value,
                                String param_type) {
    return processParamCheck(param_name, param_value, param_type, null, false);
  }

	/**
	 *  <p>パラメータを検証する。
	 * パラメータの名前、値、タイプ、初期値が引数である。
	 * </p>
	 *
	 * @param param_name パラメータの名前
	 * @param param_value パラメータの値
	 * @param param_type パラメータのタイプ
	 * @param default_value 初期値
 	 * @return String型でparam_valueかdefault_value
	 */
  public String processParamCheck(String param_name, String param_value,
                                String param_type, String default_value) {
    return processParamCheck(param_name, param_value,
                             param_type, default_value, true);
  }

	/**
	 *  <p>パラメータを検証する。
	 * パラメータの名前、値、タイプ、初期値、初期値の有無のフラグが引数である。
	 * </p>
	 *
	 * @param param_name パラメータの名前
	 * @param param_value パラメータの値
	 * @param param_type パラメータのタイプ
	 * @param default_value 初期値
	 * @param has_default_value_bool 初期値を使用できるか
	 * @return String型でparam_valueかdefault_value
	 */
  public String processParamCheck(String param_name, String param_value,
                                String param_type, String default_value,
                                boolean has_default_value_bool) {
    // The value is returned unchanged even when validation fails, so callers must read
    // hasValidationError to learn the outcome. A default replaces the value only when one was
    // given and useDefaultValue holds, for example a null, empty or null-text value for a
    // parameter that is not required.
    String return_value = param_value;
    initializeAndValidate(param_name, param_value, param_type);
    if (has_default_value_bool)
      if (useDefaultValue())
        return_value = default_value;
    return return_value;
  }

	/**
	 * <p>値を初期化してパラメータのタイプを調べることのみの動作。
	 * </p>
	 *
         * @param param_name パラメータの名前
	 * @param param_value パラメータの値
	 * @param param_type パラメータのタイプ
	 * @return boolean型で、パラメータのタイプが合っていればtrue、エラーならばfalse
	 */
  public boolean initializeAndValidate(String param_name, String param_value,
                                     String param_type) {
    initialize(param_name, param_value, param_type);
    return validate();
  }

	/**
	 * <p>値を初期化する。
	 * </p>
	 *
	 * @param param_name パラメータの名前
	 * @param param_value パラメータの値
	 * @param param_type パラメータのタイプ
	 */
  public void initialize(String param_name, String param_value, String param_type) {
    // has_previous_error is left alone so that failures from earlier parameters stay visible. All
    // type flags are cleared first so that a type from the last call cannot carry over. An
    // unrecognized or differently cased type such as Int sets no flag, which leaves only the
    // accepted and required checks.
    this.param_name = param_name;
    this.param_value = param_value;
    has_validation_error = false;
    doCheckBoolean = false;
    doCheckInt = false;
    doCheckLong = false;
    doCheckFloat = false;
    doCheckDouble = false;
    doCheckTimestamp = false;
    if (param_type.equals("boolean")) {
      doCheckBoolean = true;
    } else if (param_type.equals("int")) {
      doCheckInt = true;
    } else if (param_type.equals("long")) {
      doCheckLong = true;
    } else if (param_type.equals("float")) {
      doCheckFloat = true;
    } else if (param_type.equals("double")) {
      doCheckDouble = true;
    } else if (param_type.equals("timestamp")) {
      doCheckTimestamp = true;
    }
  }

	/**
	 * <p>エラーをチェックする。
	 * </p>
	 *
	 * @return has_validation_error がtrueならtrueを、falseならばfalseを返す。
	 */
  public boolean hasValidationError() {
    return has_validation_error;
  }

	/**
	 * <p> 以前のエラーをチェックする。
	 * </p>
	 *
	 * @return has_previous_errorがtrueならばtrueを、falseならばfalseを返す。
	 */
  public boolean hasPreviousError() {
    return has_previous_error;
  }

	/**
	 * <p>判定。activeなエラーの種類によって判断される。
	 * </p>
	 *
 	 * @return エラーがなければ true,そうでなければfalse
	 */
  public boolean validate() {
    // A specified value must be accepted and must then parse as its type; an unspecified value
    // fails only if it is required. For an accepted name age with type int and value abc, isInt
    // fails, so "age not a int." and age are appended and false is returned. At most one flag is
    // set, so each call adds at most one message.
    boolean has_error = false;

    if (isSpecified(param_value)) {
      if (paramIsAcceptedStrVector.contains(param_name)) {
        if (!isBoolean(param_value) && doCheckBoolean) {
          has_error = true;
          paramErrorMsgStrVector.addStr(param_name + " not a boolean.");
        } else if (!isInt(param_value) && doCheckInt) {
          has_error = true;
          paramErrorMsgStrVector.addStr(param_name + " not a int.");
        } else if (!isLong(param_value) && doCheckLong) {
          has_error = true;
          paramErrorMsgStrVector.addStr(param_name + " not a long.");
        } else if (!isFloat(param_value) && doCheckFloat) {
          has_error = true;
          paramErrorMsgStrVector.addStr(param_name + " not a float.");
        } else if (!isDouble(param_value) && doCheckDouble) {
          has_error = true;
          paramErrorMsgStrVector.addStr(param_name + " not a double.");
        } else if (!isTimestamp(param_value) && doCheckTimestamp) {
          has_error = true;
          paramErrorMsgStrVector.addStr(param_name + " not a timestamp.");
        }
      } else {
        has_error = true;
        paramErrorMsgStrVector.addStr(param_name + " not accepted.");
      }
    } else {
      if (paramIsRequiredStrVector.contains(param_name)) {
        has_error = true;
        paramErrorMsgStrVector.addStr(param_name +
                                      " required, but not specified.");
      }
    }
    if (has_error) {
      paramHasErrorStrVector.addStr(param_name);
      has_validation_error = true;
      has_previous_error = true;
    }
    return (!has_error);
  }

	/**
	 * <p>初期値を使用するかの確認。
	 * </p>
	 *
 	 * @return パラメータが必須でなく、値が指定されていない時は true,それ以外はfalse
	 */
  public boolean useDefaultValue() {
    // Reads the name and value stored by the last initialize, so it must follow initialize for the
    // same parameter.
    if (!paramIsRequiredStrVector.contains(param_name) &&
        !isSpecified(param_value))
      return true;
    else
      return false;
  }

	/**
	 * <p>入力確認。その内容としてboolean値が入力される。
         * </p>
	 *
         * @param param_str
         * @return 入力内容が規定の値と同じならtrue、異なるならfalse
	 */
  public boolean isBoolean(String param_str) {
    // The comparison ignores case, so TRUE and False pass, while yes or 1 do not.
    boolean result = false;
    if (param_str.equalsIgnoreCase("true") ||
        param_str.equalsIgnoreCase("false"))
      result = true;
    return result;
  }

	/**
	 * <p>入力確認。その内容としてint値が入力される。
         * </p>
	 *
         * @param param_str
         * @return 入力内容の文字列がint値に変換できるならtrue、
         * ただの文字ならばfalse
	 */
  public boolean isInt(String param_str) {
    // Integer.parseInt allows a leading sign but no spaces, and fails on values outside the int
    // range, so 2147483648 gives false.
    boolean result = true;
    try {
      Integer.parseInt(param_str);
    } catch (NumberFormatException nfe) {
      result = false;
    }
    return result;
  }

	/**
	 * <p>入力確認。その内容としてlong値が入力される。
         * </p>
	 *
         * @param param_str
         * @return 入力内容の文字列がlong値に変換できるならtrue、
         * ただのstring値ならばfalse
	 */
  public boolean isLong(String param_str) {
    // The range is that of long, so 2147483648 passes here even though isInt rejects it.
    boolean result = true;
    try {
      Long.parseLong(param_str);
    } catch (NumberFormatException nfe) {
      result = false;
    }
    return result;
  }

	/**
	 * <p>入力確認。その内容としてfloat値が入力される。
     * </p>
	 *
     * @param param_str
     * @return 入力内容の文字列がfloat値に変換できるならtrue、
     * ただのstring値ならばfalse
	 */
  public boolean isFloat(String param_str) {
    // Float.parseFloat trims surrounding whitespace and accepts forms such as 1e3, NaN, Infinity
    // and a trailing f or d. A value too large gives infinity rather than an error, so 1e50
    // passes.
    boolean result = true;
    try {
      Float.parseFloat(param_str);
    } catch (NumberFormatException nfe) {
      result = false;
    }
    return result;
  }

	/**
	 * <p>入力確認。その内容としてdouble値が入力される。
         * </p>
	 *
         * @param param_str
         * @return 入力内容の文字列がdouble値に変換できるならtrue、
         * ただのstring値ならばfalse
	 */
  public boolean isDouble(String param_str) {
    // Accepts the same forms as isFloat, with the range of double.
    boolean result = true;
    try {
      Double.parseDouble(param_str);
    } catch (NumberFormatException nfe) {
      result = false;
    }
    return result;
  }

	/**
	 * <p>入力確認。その内容としてタイムスタンプ値が入力される。
         * </p>
	 *
         * @param param_str
         * @return 入力内容の文字列がタイムスタンプ値に変換できるか
         * できないかによりtrue false
	 */
  public boolean isTimestamp(String param_str) {
    boolean result = true;
    try {
      // Timestamp.valueOf requires the form yyyy-[m]m-[d]d hh:mm:ss[.f...] and throws
      // IllegalArgumentException otherwise. Catching Exception turns any failure into false.
      Timestamp.valueOf(param_str);
    } catch (Exception e) {
      result = false;
    }
    return result;
  }

	/**
	 * <p>入力確認。入力がパラメータとして存在しているかを調べている。
         * </p>
	 *
         * @param str
	 * @return true:数値がパラメータとしてある false:数値がパラメータとして存在しない。
	 */
  public boolean isAccepted(String str) {
    boolean result = false;
    if (paramIsAcceptedStrVector.contains(str))
      result = true;
    return result;
  }

	/**
	 * <p>入力確認。パラメータが必須のものかを調べている。
         * </p>
	 *
         * @param str
	 * @return true:必須のパラメータである false:必須のパラメータではない。
	 */
  public boolean isRequired(String str) {
    boolean result = false;
    if (paramIsRequiredStrVector.contains(str))
      result = true;
    return result;
  }

	/**
	 * <p>入力確認。文字列として存在するかを調べている。
         * </p>
	 *
         * @param str
	 * @return true 存在している false 存在していない。
	 */
  public boolean isSpecified(String str) {
    // Because the literal text null counts as unspecified, validate treats a value of null like a
    // missing one.
    boolean result = false;
    if (str != null) {
      if (!str.equals("") && !str.equals("null"))
        result = true;
    }
    return result;
  }

}
