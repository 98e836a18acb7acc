/*
 * Maps each dashboard data feed to the base URL of its request. Each constant pairs a name string,
 * spelled the same as the constant, with a path ending in "?", so callers can append query
 * parameters directly. The paths point at two hosts: one serves the farm_server endpoints and the
 * other serves the nx and farm_county endpoints. The getters expose both values.
 */
package com.dranovia.enums;

/**
 * Description:服务请求的url
 */
public enum FarmServerEnum {
      NQJC_ONE("NQJC_ONE","https://farm.example/farm_server/fieldInfoBi/getWeather?"),//大屏--农情监测--气象信息
      NQJC_TWO("NQJC_TWO","https://farm.example/farm_server/messagecenter/weather-message?"),//大屏--农情监测--气象预警
      NQJC_THREE("NQJC_THREE","https://farm.example/farm_server/fieldInfoBi/farmRecord?"),//大屏--农情监测--农事记录
      NQJC_FOUR("NQJC_FOUR","https://farm.example/farm_server/device/company-list?"),//大屏--农情监测--市县农情
      NQJC_FIVE("NQJC_FIVE","https://farm.example/farm_server/field-group/pcList?"),//大屏--农情监测--智慧农联
      NQJC_SIX("NQJC_SIX","https://farm.example/farm_server/field/getAccuWeather?"),//大屏--农情监测--气象预估
      NQJC_SEVEN("NQJC_SEVEN","https://farm.example/farm_server/reptdata/querySolieSqTemp?"),//大屏--农情监测--物联预测

      CYFW_ONE("CYFW_ONE","https://farm.example/farm_server/shopNew/display/mapAgriList?"),//大屏--产业服务--农资供应
      CYFW_TWO("CYFW_TWO","https://farm.example/farm_server/shopNew/display/goods/list?"),//大屏--产业服务--销售网络

      JNFW_ONE("JNFW_ONE","http://county.example/nx/nxMonthlyWeather?"),//大屏--农服--气象站
      JNFW_TWO("JNFW_TWO","http://county.example/nx/nxGansuApplePrice?"),//大屏--农服--国内苹果价格
      JNFW_FOUR("JNFW_FOUR","http://county.example/farm_county/depot-statistics/change-year?"),//大屏--农服--冷库信息
      JNFW_FIV("JNFW_FIV","http://county.example/farm_county/depot-statistics/storage?"),//大屏--农服--冷库信息
      JNFW_SIX("JNFW_SIX","http://county.example/farm_county/depot-statistics/capacity?"),//大屏--农服--冷库信息
      JNFW_SEVEN("JNFW_SEVEN","http://county.example/farm_county/depot-info/list-role?"),//大屏--农服--冷库信息
      JNFW_EIGHT("JNFW_EIGHT","http://county.example/farm_county/pest-info/statistics?"),//大屏--农服--害虫监测
      JNFW_THREE("JNFW_THREE","http://county.example/nx/nxChinaApplePricePrediction?")//大屏--农服--苹果价格预估
      ;


      private String  name;

      private String  path;

    /**
     * An enum constructor is always private. The name is passed in as a plain string and is kept
     * apart from the built-in name().
     */
    FarmServerEnum(String name, String path) {
        this.name = name;
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    /**
     * Each enum constant is a single shared instance, so a new path set here is seen by every
     * later caller in the same JVM.
     */
    public void setPath(String path) {
        this.path = path;
    }
}
