/*
 * MyBatis mapper for FinancialService. It extends BaseMapper with a batch insert of a list named
 * "list", a query returning a list and a delete, both taking no arguments.
 */
package com.dranovia.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dranovia.domain.FinancialService;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface FinancialServiceMapper extends BaseMapper<FinancialService>{
    int insertList(@Param("list") List<FinancialService> list);

    /**
     * @Description 获取所有信息
     */
    List<FinancialService> queryAll();

    void  deleteAll();
}
