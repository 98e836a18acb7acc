/*
 * MyBatis mapper for AppleSuitabilityon. Beyond the BaseMapper CRUD it declares a batch insert
 * bound as "list", a query with no arguments that returns a list, and a delete with no arguments.
 */
package com.dranovia.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dranovia.domain.AppleSuitabilityon;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface AppleSuitabilityonMapper extends BaseMapper<AppleSuitabilityon>{
    int insertList(@Param("list") List<AppleSuitabilityon> list);

    /**
     * @Description 获取所有信息
     */
    List<AppleSuitabilityon> queryAll();

    void  deleteAll();
}
