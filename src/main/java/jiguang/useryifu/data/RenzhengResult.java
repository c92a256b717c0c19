/*
 * Read-only holder of verification details: a person's name, phone and ID number, values for the
 * front and back of the ID card, and the enterprise with its licence and seal values. No field has
 * a setter or a constructor argument, so values can only arrive through reflection, such as a JSON
 * parser.
 */
package jiguang.useryifu.data;

/**
 * 认证详情。
 */
public class RenzhengResult {
    private String name;
    private String phone;
    private String idCardNumber;
    private String idCardFront;
    private String idCardBack;
    private String enterprise;
    private String businessLicense;
    private String corporateSeal;

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getIdCardNumber() {
        return idCardNumber;
    }

    public String getIdCardFront() {
        return idCardFront;
    }

    public String getIdCardBack() {
        return idCardBack;
    }

    public String getEnterprise() {
        return enterprise;
    }

    public String getBusinessLicense() {
        return businessLicense;
    }

    public String getCorporateSeal() {
        return corporateSeal;
    }
}
