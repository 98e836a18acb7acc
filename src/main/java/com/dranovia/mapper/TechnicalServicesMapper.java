/*
 * MyBatis mapper for TechnicalServices. It adds to the inherited BaseMapper CRUD a batch insert
 * bound as "list", a query with no arguments that returns a list, and a delete with no arguments.
 */
package com.dranovia.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dranovia.domain.TechnicalServices;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface TechnicalServicesMapper extends BaseMapper<TechnicalServices>{
    int insertList(@Param("list") List<TechnicalServices> list);

    /**
     * @Description 获取所有信息
     */
    List<TechnicalServices> queryAll();

    void  deleteAll();
}
