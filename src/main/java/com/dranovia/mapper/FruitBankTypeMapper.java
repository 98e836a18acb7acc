/*
 * MyBatis mapper for FruitBankType. It adds to BaseMapper a batch insert whose list is bound as
 * "list", a query returning a list and a delete with no arguments.
 */
package com.dranovia.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dranovia.domain.FruitBankType;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface FruitBankTypeMapper extends BaseMapper<FruitBankType>{
    int insertList(@Param("list") List<FruitBankType> list);

    /**
     * @Description 获取所有信息
     */
    List<FruitBankType> queryAll();

    void  deleteAll();
}
