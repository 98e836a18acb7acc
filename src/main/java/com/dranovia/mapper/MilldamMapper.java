/*
 * Looks up milldam records by code or by idFour within a company, and updates a monitoring value.
 * The company id is a String here. getCodeByIdFourAndCodeType binds it as thCompanyId rather than
 * companyId.
 */
package com.dranovia.mapper;

import com.dranovia.bean.dto.MilldamDto;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface MilldamMapper {
    MilldamDto selectById(@Param("code") String code);

    List<MilldamDto> selectByCodeList(@Param("list") List<String> list);

    String selectTypeByIdFour(@Param("idFour") String idFour, @Param("companyId") String companyId);

    /**
     * 根据设备id和公司id更新设备监测值
     * @param idFour 设备id
     * @param dataFour 设备监测值
     * @param companyId 公司id
     */
    void updateById(@Param("idFour")String idFour, @Param("dataFour")Integer dataFour, @Param("companyId")  String companyId);

    String getCodeByIdFourAndCodeType(@Param("idFour") String idFour, @Param("codeType") Integer codeType, @Param("thCompanyId")String companyId);

}
