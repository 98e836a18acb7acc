/*
 * MyBatis mapper for FruitBankFacility. Beyond the BaseMapper CRUD it declares a batch insert
 * bound as "list", a query with no arguments that returns a list, and a delete with no arguments.
 */
package com.dranovia.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dranovia.domain.FruitBankFacility;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface FruitBankFacilityMapper extends BaseMapper<FruitBankFacility>{
    int insertList(@Param("list") List<FruitBankFacility> list);

    /**
     * @Description 获取所有信息
     */
    List<FruitBankFacility> queryAll();

    void  deleteAll();
}
