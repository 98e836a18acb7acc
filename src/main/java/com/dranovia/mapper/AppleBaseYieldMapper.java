/*
 * MyBatis mapper for AppleBaseYield. It adds to BaseMapper's CRUD a batch insert whose list is
 * named "list", a query returning a list and a delete with no arguments.
 */
package com.dranovia.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dranovia.domain.AppleBaseYield;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface AppleBaseYieldMapper extends BaseMapper<AppleBaseYield>{
    int insertList(@Param("list") List<AppleBaseYield> list);

    /**
     * @Description 获取所有信息
     */
    List<AppleBaseYield> queryAll();

    void  deleteAll();
}
