/*
 * MyBatis mapper for AgriculturalInputs. It adds to the BaseMapper CRUD a batch insert bound as
 * "list", plus a query and a delete that each take an argument bound as "type".
 */
package com.dranovia.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dranovia.domain.AgriculturalInputs;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface AgriculturalInputsMapper extends BaseMapper<AgriculturalInputs>{
    int insertList(@Param("list") List<AgriculturalInputs> list);

    /**
     * @Description 获取所有信息
     */
    List<AgriculturalInputs> queryAll(@Param("type") String type);

    void  deleteAll(@Param("type") String type);
}
