/*
 * MyBatis mapper for FruitBankVariety. It extends the inherited CRUD with a batch insert bound as
 * "list", a query with no arguments that returns a list, and a delete with no arguments.
 */
package com.dranovia.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dranovia.domain.FruitBankVariety;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface FruitBankVarietyMapper extends BaseMapper<FruitBankVariety>{
    int insertList(@Param("list") List<FruitBankVariety> list);

    /**
     * @Description 获取所有信息
     */
    List<FruitBankVariety> queryAll();

    void  deleteAll();
}
